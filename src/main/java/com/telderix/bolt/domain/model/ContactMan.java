/*
 * Address-book contact built field by field through setters. The class has no getters, so any
 * reader must reach the fields directly, for example by reflection as JSON serialisers do.
 */
package com.telderix.bolt.domain.model;

/**
 * 通讯录联系人
 */
public class ContactMan {
    private String name;
    private String cellPhone;
    private String organizationName;
    private String jobTitle;
    private String departmentName;
    private String companyAddress;
    private String homeAddress;
    /**
     * Kept as a string with no format enforced.
     */
    private String birthday;
    private String note;

    public void setName(String name) {
        this.name = name;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
