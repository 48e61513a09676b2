/*
 * Serializable bean for one code-table row; its fields mirror the keys in the sample record below,
 * and all state is private and reached only through the paired getters and setters.
 */
package com.ralvolor.cjxt.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so implementing Serializable needs nothing more from the
 * fields.
 */
public class BankItem implements Serializable{

    /**
     * createdByName : SYSTEM
     * createdWhen : 2017-08-24 16:34:24
     * lastModifiedByName : null
     * lastModifiedWhen : null
     * isDel : N
     * scId : 25
     * codeType : buy_link
     * codeOrg : 20000001
     * codeTypeName : 个人中心购车入口
     * codeValue : net
     * codeName : 优信
     * codeDisp : 3
     * codeContent1 : null
     * codeContent2 : YXLU
     * codeContent3 : null
     * codeContent4 : null
     * codeContent5 : null
     * corpNo : null
     */

    private String createdByName;
    /**
     * createdWhen is kept as the raw text timestamp and is not parsed into a date type.
     */
    private String createdWhen;
    private String lastModifiedByName;
    private String lastModifiedWhen;
    /**
     * isDel is stored as text, N in the sample, not as a boolean.
     */
    private String isDel;
    /**
     * scId is kept as a String even though the sample value, 25, is numeric.
     */
    private String scId;
    private String codeType;
    private String codeOrg;
    private String codeTypeName;
    private String codeValue;
    private String codeName;
    /**
     * codeDisp is the only int field, so a value that is never set stays 0 rather than null; the
     * sample shows 3.
     */
    private int codeDisp;
    /**
     * codeContent1 through codeContent5 all have the same shape, and in the sample only
     * codeContent2 is not null.
     */
    private String codeContent1;
    private String codeContent2;
    private String codeContent3;
    private String codeContent4;
    private String codeContent5;
    /**
     * corpNo is null in the sample, as are both lastModified fields.
     */
    private String corpNo;

    /**
     * The getters and setters pass values straight through with no checks, so null and empty
     * strings are stored and returned as given.
     */
    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedWhen() {
        return createdWhen;
    }

    public void setCreatedWhen(String createdWhen) {
        this.createdWhen = createdWhen;
    }

    public String getLastModifiedByName() {
        return lastModifiedByName;
    }

    public void setLastModifiedByName(String lastModifiedByName) {
        this.lastModifiedByName = lastModifiedByName;
    }

    public String getLastModifiedWhen() {
        return lastModifiedWhen;
    }

    public void setLastModifiedWhen(String lastModifiedWhen) {
        this.lastModifiedWhen = lastModifiedWhen;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeOrg() {
        return codeOrg;
    }

    public void setCodeOrg(String codeOrg) {
        this.codeOrg = codeOrg;
    }

    public String getCodeTypeName() {
        return codeTypeName;
    }

    public void setCodeTypeName(String codeTypeName) {
        this.codeTypeName = codeTypeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * Returns 0 when setCodeDisp was never called.
     */
    public int getCodeDisp() {
        return codeDisp;
    }

    public void setCodeDisp(int codeDisp) {
        this.codeDisp = codeDisp;
    }

    public String getCodeContent1() {
        return codeContent1;
    }

    public void setCodeContent1(String codeContent1) {
        this.codeContent1 = codeContent1;
    }

    public String getCodeContent2() {
        return codeContent2;
    }

    public void setCodeContent2(String codeContent2) {
        this.codeContent2 = codeContent2;
    }

    public String getCodeContent3() {
        return codeContent3;
    }

    public void setCodeContent3(String codeContent3) {
        this.codeContent3 = codeContent3;
    }

    public String getCodeContent4() {
        return codeContent4;
    }

    public void setCodeContent4(String codeContent4) {
        this.codeContent4 = codeContent4;
    }

    public String getCodeContent5() {
        return codeContent5;
    }

    public void setCodeContent5(String codeContent5) {
        this.codeContent5 = codeContent5;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }
}
