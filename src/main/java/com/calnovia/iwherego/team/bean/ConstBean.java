/*
 * Serializable contact record holding a name, phone, avatar string, a chosen flag and a firstPy
 * string, with a toString that prints all five. Two records are equal when their name and phone
 * match.
 */
package com.calnovia.iwherego.team.bean;

import java.io.Serializable;

public class ConstBean implements Serializable{
  private String contactAsvator;
  private String name;
  private String phone;
  private boolean isChoosed;
  private String firstPy;

  public String getFirstPy() {
    return firstPy;
  }

  public void setFirstPy(String firstPy) {
    this.firstPy = firstPy;
  }

  public String getContactAsvator() {
    return contactAsvator;
  }

  public void setContactAsvator(String contactAsvator) {
    this.contactAsvator = contactAsvator;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public boolean isChoosed() {
    return isChoosed;
  }

  public void setChoosed(boolean choosed) {
    isChoosed = choosed;
  }

  @Override
  public String toString() {
    return "ConstBean{" +
        "contactAsvator='" + contactAsvator + '\'' +
        ", name='" + name + '\'' +
        ", phone='" + phone + '\'' +
        ", isChoosed=" + isChoosed +
        ", firstPy='" + firstPy + '\'' +
        '}';
  }

  /**
   * Only name and phone are compared, so records that differ in avatar, chosen flag or firstPy
   * still match in contains or remove. hashCode is inherited from Object, and the compared bean
   * must have a non-null name and phone for this to return.
   */
  @Override
  public boolean equals(Object obj) {
    if(obj instanceof ConstBean){
      ConstBean mContact = (ConstBean) obj;
      if(mContact.getName().equals(getName())&& mContact.getPhone().equals(getPhone())){
        return true;
      }else{
        return false;
      }
    }
    return false;
  }
}
