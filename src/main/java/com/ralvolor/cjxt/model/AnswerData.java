/*
 * List wrapper in which each content entry pairs a question with its reply.
 */
package com.ralvolor.cjxt.model;

import java.util.List;

/**
 * 描述: 问答列表
 */
public class AnswerData {
    public List<ContentBean> content;

    public static class ContentBean {
        public String replyContent;
        public String feedbackDesc;//问题
    }
}
