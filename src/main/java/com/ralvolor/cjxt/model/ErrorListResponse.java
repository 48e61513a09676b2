package com.ralvolor.cjxt.model;

import java.util.List;

/**
 * status is an int, 400 in the sample. messageList can hold several entries. In the sample,
 * messageBody carries the localized text and messageForDeveloper the technical detail.
 */
public class ErrorListResponse {
    /**
     * status : 400
     * messageList : [{"messageId":"1000","messageInstanceId":"1508250149098jg600zu","messageLevel":"E","messageSubject":"服务器内部错误","exceptionClass":"org.springframework.transaction.TransactionSystemException","path":"/api/v1/customer_v1/Payment","messageForDeveloper":"\"[BaseMessage|messageSubject:[Payment is invalid.], messageForDeveloper:[Payment is invalid.]]\"","messageBody":"支付值不能为空"}]
     */

    public int status;
    public List<ErrorBean> messageList;

    /**
     * Every field is a String, messageId included.
     */
    public static class ErrorBean {
        /**
         * messageId : 1000
         * messageInstanceId : 1508250149098jg600zu
         * messageLevel : E
         * messageSubject : 服务器内部错误
         * exceptionClass : org.springframework.transaction.TransactionSystemException
         * path : /api/v1/customer_v1/Payment
         * messageForDeveloper : "[BaseMessage|messageSubject:[Payment is invalid.], messageForDeveloper:[Payment is invalid.]]"
         * messageBody : 支付值不能为空
         */
        public String messageId;
        public String messageInstanceId;
        public String messageLevel;
        public String messageSubject;
        public String exceptionClass;
        public String path;
        public String messageForDeveloper;
        public String messageBody;

    }
}
