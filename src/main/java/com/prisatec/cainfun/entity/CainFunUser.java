/*
 * Holds one user's account, profile, permission flags, experience points and times as a
 * serializable value object, and maps experience to a level from 0 to 6. Its fields are only
 * stored and returned, with no checks on any setter, and getLevel is the only method that derives
 * a value. MainComment and SubComment each hold a CainFunUser, and because this class is
 * Serializable, a MainComment can be serialized together with its user.
 */
package com.prisatec.cainfun.entity;

import java.io.Serializable;

public class CainFunUser implements Serializable {

    /**
     * These constants are the lower bounds of levels 0 to 6 in ascending order; getLevel compares
     * exp against each neighbouring pair, so the values must stay ascending for the ranges to line
     * up.
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 200;
    public static final int LEVEL_2 = 400;
    public static final int LEVEL_3 = 1200;
    public static final int LEVEL_4 = 3550;
    public static final int LEVEL_5 = 7680;
    public static final int LEVEL_6 = 15360;

    @Override
    public String toString() {
        // Builds the text from every field in declared order; null strings print as null inside
        // the quotes.
        return "CainFunUser{" +
                "id=" + id +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", img_url='" + img_url + '\'' +
                ", is_vip=" + is_vip +
                ", can_danmaku=" + can_danmaku +
                ", can_comment=" + can_comment +
                ", exp=" + exp +
                ", is_ban=" + is_ban +
                ", can_update_info=" + can_update_info +
                ", create_time=" + create_time +
                ", last_on_line=" + last_on_line +
                '}';
    }

    /**
     * The field names match the getter and setter names exactly, including the underscores, so any
     * change to a name has to be made in both places.
     */
    private int id;
    private String account;
    private String password;
    private String email;
    private String name;
    private String img_url;
    /**
     * Stored as int rather than boolean; the class gives no meaning to particular values and
     * returns them exactly as they were set.
     */
    private int is_vip;
    private int can_danmaku;
    private int can_comment;
    private int exp;
    private int is_ban;
    private int can_update_info;
    /**
     * create_time and last_on_line are held as long values, not parsed or formatted anywhere in
     * this class.
     */
    private long create_time;
    private long last_on_line;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getCan_danmaku() {
        return can_danmaku;
    }

    public void setCan_danmaku(int can_danmaku) {
        this.can_danmaku = can_danmaku;
    }

    public int getCan_comment() {
        return can_comment;
    }

    public void setCan_comment(int can_comment) {
        this.can_comment = can_comment;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getIs_ban() {
        return is_ban;
    }

    public void setIs_ban(int is_ban) {
        this.is_ban = is_ban;
    }

    public int getCan_update_info() {
        return can_update_info;
    }

    public void setCan_update_info(int can_update_info) {
        this.can_update_info = can_update_info;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getLast_on_line() {
        return last_on_line;
    }

    public void setLast_on_line(long last_on_line) {
        this.last_on_line = last_on_line;
    }

    /**
     * Arguments are assigned one to one in the order the fields are declared; since several
     * neighbouring parameters share a type, mixing up their order still compiles.
     */
    public CainFunUser(int id, String account, String password, String email, String name, String img_url, int is_vip, int can_danmaku, int can_comment, int exp, int is_ban, int can_update_info, long create_time, long last_on_line) {
        this.id = id;
        this.account = account;
        this.password = password;
        this.email = email;
        this.name = name;
        this.img_url = img_url;
        this.is_vip = is_vip;
        this.can_danmaku = can_danmaku;
        this.can_comment = can_comment;
        this.exp = exp;
        this.is_ban = is_ban;
        this.can_update_info = can_update_info;
        this.create_time = create_time;
        this.last_on_line = last_on_line;
    }

    /**
     * Leaves every field at its default, 0 or null, so a user built this way has exp 0 and
     * getLevel returns 0.
     */
    public CainFunUser() {
    }

    /**
     * Each branch tests a half-open range, lower bound included and upper bound excluded, so a
     * value on a boundary goes to the higher level: exp 1199 gives 2, exp 1200 gives 3. Anything
     * from 15360 upward falls to the else and gives 6, so exp 20000 also gives 6.
     */
    public int getLevel() {
        int level = 0;
        //[200，400)	[400, 1200)	[1200, 3550)	[3550, 7680)	[7680, 15360)	15360以上
        if (exp>=CainFunUser.LEVEL_0 && exp<CainFunUser.LEVEL_1)
            level = 0;
        else if (exp>=CainFunUser.LEVEL_1 && exp<CainFunUser.LEVEL_2)
            level = 1;
        else if (exp>=CainFunUser.LEVEL_2 && exp<CainFunUser.LEVEL_3)
            level = 2;
        else if (exp>=CainFunUser.LEVEL_3 && exp<CainFunUser.LEVEL_4)
            level = 3;
        else if (exp>=CainFunUser.LEVEL_4 && exp<CainFunUser.LEVEL_5)
            level = 4;
        else if (exp>=CainFunUser.LEVEL_5 && exp<CainFunUser.LEVEL_6)
            level = 5;
        else
            level = 6;
        return level;
    }

}
