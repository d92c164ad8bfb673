/*
 * Names each server endpoint; every constant overrides getAPI to return a relative path.
 * HttpConnection appends that path to Base.OMS_API_SERVER to form the POST URL, and HP.HttpSend
 * also passes it as the request tag. Constants that return the same path therefore post to one URL
 * and deliver identical tags to their callbacks.
 */
package com.syteza.courier.lib;

public enum Server_API {

    //配送相关
	
	OMS_API_COMMON_ADDFEDDBACK {
        @Override
        public String getAPI() {
            // No path starts with a slash, so the joined URL is only well formed when
            // Base.OMS_API_SERVER ends with one.
            return "common/addfeedback";
        }
    },
	
	OMS_API_MAIN_LIST {
        @Override
        public String getAPI() {
            // OMS_API_MAIN_LIST and OMS_API_GET_TRADE_SEND_LIST both sit under courier/ but return
            // different paths, so their replies arrive with distinct tags.
            return "courier/gettradelist";
        }
    },
	
	OMS_API_SEND_REJECT_SIGN {
        @Override
        public String getAPI() {
            return "courier/sendrejectsign";
        }
    },
	
	OMS_API_GET_TRADE_SEND_LIST {
        @Override
        public String getAPI() {
            return "courier/gettradesendlist";
        }
    },
    
    	OMS_API_LOGIN {
        @Override
        public String getAPI() {
            return "seller/login";
        }
    },
    
    
    OMS_API_GETKEY {
        @Override
        public String getAPI() {
            // The only path with a file extension; it is appended unchanged, so the URL ends in
            // auth/getkey.php.
            return "auth/getkey.php";
        }
    },

    OMS_API_DATA_GEtGENERAISTAtBYSELLERID{
        @Override
        public String getAPI() {
            // The path keeps its uppercase I; concatenation does not change case, so the request
            // goes to getgeneralstatbysellerId exactly as written.
            return "data/getgeneralstatbysellerId";
        }
    },

    OMS_API_SYSTEM_CITYLIST_GET {
        @Override
        public String getAPI() {
            return "system/getcitylist";
        }
    },

    // *******************************************产******************************************************************//

    // 根据二维码查询产品
    OMS_API_PRODUCT_BYQRCODE {
        @Override
        public String getAPI() {
            // A callback serving several goods requests can compare its tag with goods/getbyqrcode
            // to pick out this reply.
            return "goods/getbyqrcode";
        }
    },

    // 根据id查询Sku
    OMS_API_PRODUCT_BYPID {
        @Override
        public String getAPI() {
            return "goods/getbyid";
        }
    },

    OMS_API_PRODUCT_BYBARCODE {
        @Override
        public String getAPI() {
            return "goods/getbybarcode";
        }
    },

    // 所有产品列表
    OMS_API_PRODUCT_LIST {
        @Override
        public String getAPI() {
            // Same path as OMS_API_PRODUCT_LIST_BYPAGE and OMS_API_GOODS_GET, so all three post to
            // goods/get and share one tag. Any difference between them lies only in the parameters
            // the caller sends.
            return "goods/get";
        }
    },

    // 分页列表
    OMS_API_PRODUCT_LIST_BYPAGE {
        @Override
        public String getAPI() {
            // Shares goods/get with the plain product list; a callback that must tell them apart
            // needs its own state, since the tag is identical.
            return "goods/get";
        }
    },

    OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS {
        @Override
        public String getAPI() {
            return "goods/getlistbycashiercart";
        }
    },

    // 搜索
    OMS_API_GOODS_GET {
        @Override
        public String getAPI() {
            // The third constant mapped to goods/get.
            return "goods/get";
        }
    },

    OMS_API_STORE_TODAY {
        @Override
        public String getAPI() {
            return "store/today";
        }
    },

    /* ********************************交********************************************************************** */
    // 分页搜接口
    OMS_API_TRADE_LIST {
        @Override
        public String getAPI() {
            // OMS_API_TRADE_LIST and OMS_API_TRADE_LIST_BYPAGE both return trade/get, so they
            // share URL and tag.
            return "trade/get";
        }
    },

    // 分页列表
    OMS_API_TRADE_LIST_BYPAGE {
        @Override
        public String getAPI() {
            return "trade/get";
        }
    },

    OMS_API_TRADE_BYTRADEID {
        @Override
        public String getAPI() {
            return "trade/getbyid";
        }
    },
    
    OMS_API_TRADE_SENDBYID {
        @Override
        public String getAPI() {
            // A TRADE prefix in a constant's name does not set its path prefix: this constant
            // returns a courier/ path.
            return "courier/gettradesendbyid";
        }
    },

    // QRCode
    OMS_API_TRADE_BYQRCODE {
        @Override
        public String getAPI() {
            return "trade/getbyqrcode";
        }
    },

    // 物流信息
    OMS_API_TRADE_EXPRESS_BYTRADEID {
        @Override
        public String getAPI() {
            // trade/getlogisticsrecord here and indent/getlogisticsrecord under
            // OMS_API_INDENT_GetLogisticsRecord are different URLs with different tags.
            return "trade/getlogisticsrecord";
        }
    },

    // 配送验货
    OMS_API_TRADE_SENDCHECK_SUCCESS {
        @Override
        public String getAPI() {
            // Two constants carry the same 配送验货 comment but return trade/couriersend and
            // courier/couriersendbysendid, so they reach separate endpoints.
            return "trade/couriersend";
        }
    },
    
    // 配送验货  couriersendbysendid
    OMS_API_COURIER_SENDBYSNEDID {
        @Override
        public String getAPI() {
            return "courier/couriersendbysendid";
        }
    },
    /***************配送***********************/
    //配送端配送员注册 租户列表Courier_GetTenantList
    OMS_API_TRADE_Courier_GetTenantList{
        @Override
        public String getAPI() {
            // The four TRADE_Courier constants all return courier/ paths.
            return "courier/gettenantlist";
        }
    },  
    //配送端查询货物拒收列表
    OMS_API_TRADE_Courier_Rejectsign{
        @Override
        public String getAPI() {
            return "courier/rejectsign";
        }
    },  
    //配送员端配送状态统计 courier/getstatdata
    OMS_API_TRADE_Courier_GetStatData{
        @Override
        public String getAPI() {
            return "courier/getstatdata";
        }
    },
    // 配送端配送员发货信息 courier/getsendstatdata
    OMS_API_TRADE_Courier_GetSENDSTATDATA{
        @Override
        public String getAPI() {
            return "courier/getsendstatdata";
        }
    },

    // 新建交易
    OMS_API_TRADE_POST_NEW {
        @Override
        public String getAPI() {
            // Creating and closing a trade use separate trade/ paths, createtrade and closetrade.
            return "trade/createtrade";
        }
    },

    // 闭合交易
    OMS_API_TRADE_CLOSE {
        @Override
        public String getAPI() {
            return "trade/closetrade";
        }
    },

    /****************销售员信息操作****************/

    OMS_API_CLERK_STORELIST {
        @Override
        public String getAPI() {
            // The CLERK constants below return seller/ paths, apart from the verification-code
            // ones, which use common/.
            return "seller/getstorelistbysellerid";
        }
    },

    // 根据clerkid修改密码
    OMS_API_CLERK_CHANGEPWD_BY_CLERKID {
        @Override
        public String getAPI() {
            return "seller/resetpassword";
        }
    },

    // 根据手机号修改密码
    OMS_API_CLERK_CHANGEPWD_BY_MOBILE {
        @Override
        public String getAPI() {
            return "seller/resetpasswordbymobile";
        }
    },

    // 根据手机号修改密码
    OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE {
        @Override
        public String getAPI() {
            // Same path as OMS_API_CLERK_REG_GETCODE, so the password-reset and registration code
            // requests share URL and tag.
            return "common/getmobileverificationcode";
        }
    },
    // 注册
    OMS_API_CLERK_REG {
        @Override
        public String getAPI() {
            return "seller/register";
        }
    },

    // 注册验证码
    OMS_API_CLERK_REG_GETCODE {
        @Override
        public String getAPI() {
            // Shares common/getmobileverificationcode with the reset variant above; a callback
            // cannot tell the two apart by tag.
            return "common/getmobileverificationcode";
        }
    },

    OMS_API_CLERK_LIST {
        @Override
        public String getAPI() {
            return "seller/getbystoreid";
        }
    },

    // 获取销售员信息
    OMS_API_CLERK_GET_BYID {
        @Override
        public String getAPI() {
            return "seller/getbysellerid";
        }
    },

    // 申请加入门店
    OMS_API_CLERK_BIND_STORE_POST {
        @Override
        public String getAPI() {
            return "seller/joinstoreapply";
        }
    },

    // 修改姓名
    OMS_API_seller_UpdateName {
        @Override
        public String getAPI() {
            return "seller/updatename";
        }
    },

    OMS_API_CLECK_BIND_STATUS {
        @Override
        public String getAPI() {
            return "seller/scanningstoreapply";
        }
    },

    /*****************系统消息************/
    OMS_API_SYSTEM_NOTICE_GET {
        @Override
        public String getAPI() {
            // Besides the data/ stat path, this is the only path with uppercase letters
            // (getInformlist); it is sent exactly as written.
            return "seller/getInformlist";
        }
    },

    // 删除系统消息
    OMS_API_SYSTEM_NOTICE_REMOVE {
        @Override
        public String getAPI() {
            return "seller/removeinformbyid";
        }
    },
    // 地区JSon
    OMS_API_json {
        @Override
        public String getAPI() {
            return "common/getlocationytojson";
        }
    },

    // 修改信息
    OMS_API_TENANT_UPDATE_INFO {
        @Override
        public String getAPI() {
            return "seller/updateinfo";
        }
    },

    // 头像上传
    OMS_API_TENANT_UPDATE_AVATAR {
        @Override
        public String getAPI() {
            // Routed like every other endpoint, as form fields posted to seller/updateavatar.
            return "seller/updateavatar";
        }
    },

    // CheckTradePasswordSecurityCode
    OMS_API_COMFIRM_CheckTradePasswordSecurityCode {
        @Override
        public String getAPI() {
            return "seller/checktradepasswordsecuritycode";
        }
    },

    OMS_API_COMFIRM_ResetTradePasswordByMobile {
        @Override
        public String getAPI() {
            // The two trade-password constants both sit under seller/ but use distinct paths.
            return "seller/resettradepasswordbymobile";
        }
    },

    // 查询订单列表
    OMS_API_INDENT_GET {
        @Override
        public String getAPI() {
            // Each OMS_API_INDENT constant from here on, and OMS_API_GETPAYRECORD_BYINDENTID,
            // returns an indent/ path.
            return "indent/get";
        }
    },

    // 关闭订单API
    OMS_API_INDENT_CLOSE {
        @Override
        public String getAPI() {
            return "indent/close";
        }
    },

    // 发货接口
    OMS_API_INDENT_SendSign {
        @Override
        public String getAPI() {
            return "indent/sendsign";
        }
    },

    // 根据SelectedGoodses 获取优惠信息
    OMS_API_INDENT_GetRealPriceByGoodsList {
        @Override
        public String getAPI() {
            return "indent/getrealpricebygoodslist";
        }
    },

    // 新建订单API
    OMS_API_INDENT_CreateIndentt {
        @Override
        public String getAPI() {
            return "indent/createindent";
        }
    },

    // 获取地址列表
    OMS_API_SELLER_GetAddressList {
        @Override
        public String getAPI() {
            // The two address constants return seller/ paths, not indent/ ones.
            return "seller/getaddresslist";
        }
    },

    // 添加Address
    OMS_API_SELLER_ADDADDRESS {
        @Override
        public String getAPI() {
            return "seller/addaddress";
        }
    },

    // 根据id查询订单
    OMS_API_INDENT_GET_BYID {
        @Override
        public String getAPI() {
            return "indent/getbyid";
        }
    },

    // 获取配送信息
    OMS_API_INDENT_GetSendById {
        @Override
        public String getAPI() {
            return "indent/getsendbyid";
        }
    },

    // 物流信息
    OMS_API_INDENT_GetLogisticsRecord {
        @Override
        public String getAPI() {
            return "indent/getlogisticsrecord";
        }
    },

    // 操作日志
    OMS_API_INDENT_GetOperateLog {
        @Override
        public String getAPI() {
            return "indent/getoperatelog";
        }
    },

    // 根据订单获取财务记录
    OMS_API_GETPAYRECORD_BYINDENTID {
        @Override
        public String getAPI() {
            // The path is indent/getpay, shorter than the constant's name suggests.
            return "indent/getpay";
        }
    },


    // 检查版本更新
    CHECK_VERSION_UPDATE {
        @Override
        public String getAPI() {
            // The only constant without the OMS_API_ prefix; it is sent and tagged the same way as
            // the rest.
            return "common/appupdate";
        }
    },


    //根据邀请码获取租户
    OMS_API_Tenant_GetByInviteCode{
        @Override
        public String getAPI() {
            // The semicolon after this constant ends the constant list, so a new endpoint goes
            // before it, with its own getAPI override.
            return "tenant/getbyinvitecode";
        }
    };

    /**
     * Abstract, so every constant must supply a body; a constant without one would not compile.
     */
    public abstract String getAPI();
}
