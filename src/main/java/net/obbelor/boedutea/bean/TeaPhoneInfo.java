package net.obbelor.boedutea.bean;

/**
 * One teacher found by the address book search: name and phone number to call.
 */
public class TeaPhoneInfo {
    private String name;
    /**
     * A String, so leading zeros or a plus sign stay as given.
     */
    private String phone;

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
}
