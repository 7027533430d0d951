/*
 * Plain data holder for a real-name verification reply: a status flag, a real-person flag, name,
 * ID number and type, a pi string, review-pending and adult flags, and age, each with a getter and
 * setter. The fields are also public, so callers may read or write them directly.
 */
package cn.selberix.ieu.rnrp;

/**
 * 实名认证返回
 */
public class RNRPEntity {

    public boolean status;

    public boolean realPerson;
    public String fullName; // 姓名
    public String idNumber; // 证件号
    /**
     * Only idType has an explicit initializer, also 0, so a fresh entity reports false, null or 0
     * for every field.
     */
    public int idType = 0; // 证件类型

    public String pi;

    public boolean authing; // 是否审核中
    public boolean adult; // 是否成年

    /**
     * Age and adult are stored separately and never reconciled here, so an entity can hold age 20
     * with adult false.
     */
    public int age;//年龄

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isAuthing() {
        return authing;
    }

    public void setAuthing(boolean authing) {
        this.authing = authing;
    }

    public boolean isRealPerson() {
        return realPerson;
    }

    public void setRealPerson(boolean realPerson) {
        this.realPerson = realPerson;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

}
