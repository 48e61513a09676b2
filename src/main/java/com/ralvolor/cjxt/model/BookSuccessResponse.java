/*
 * Flat booking record that stores every field as a String, including status and audit fields.
 */
package com.ralvolor.cjxt.model;

public class BookSuccessResponse {

    public String bookId;
    public String custNo;
    public String vinNo;
    public String autoNo;
    public String autoModelName;
    public String rentalNo;
    public String rentalNoName;
    public String rentalOrg;
    public String licenseNo;
    public String bookDate;
    /**
     * bookStatus holds the code and bookStatusName its label, so the two arrive as separate
     * values.
     */
    public String bookStatus;
    public String bookStatusName;
    public String crwMode;
    public String rentType;
    public String custName;
    public String custMobile;
    public String chargeMode;
    public String remark;
    public String createdWhen;
    public String createdByName;
    public String lastModifiedWhen;
    public String lastModifiedByName;
    public String isDel;
    public String corpNo;
}
