// Stand-in for the push/analytics SDK's user profile (com.obsalio.ObsalioUser), which is not served
// here. A plain holder of what the app sets before Obsalio.updateUser.
package com.obsalio;

import java.util.Date;

public class ObsalioUser {
    private String userId;
    private String name;
    private String surname;
    private Date dateOfBirth;
    /** 1 male, 2 female, null unknown. */
    private Integer gender;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
