/*
 * Application singleton holding session state for the rest of the app: the login token, phone,
 * role and nickname, persisted in a private SharedPreferences file, plus in-memory lookup lists,
 * location and user profile. Static get() returns the instance set in onCreate, so it is null
 * before onCreate runs. Phone, role and nickname are read from preferences on first access and
 * cached. Setters write both the field and the preference, and loginOut blanks the stored values
 * and drops the caches. onCreate also loads city data and initializes EaseUI with avatar options.
 */
package com.alvebex.yunshisheng;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.alvebex.yunshisheng.model.ClassifyGradeModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.model.TeachTypeModel;
import com.alvebex.yunshisheng.model.UserModel;
import com.alvebex.yunshisheng.util.LoaeUserListName;
import com.yuntongxun.plugin.im.manager.port.OnReturnIdsCallback;

import java.util.ArrayList;
import java.util.List;

public class WanLHApp extends Application {
    /**
     * Set in onCreate; every get() call depends on it.
     */
    static WanLHApp app;
    LoaeUserListName loaeUserListName;
    EaseAvatarOptions avatarOptions;

    public static OnReturnIdsCallback mOnReturnIdsCallback;

    private String lat;
    private String lon;

    private SharedPreferences mPreferences;
    private UserModel userModel;
    /**
     * Preference key names; the uid stored under my_uid is what getTOKEN returns as the token.
     */
    private final String my_uid = "my_uid";
    private String uid;

    private final String my_phone = "my_phone";
    private String phone;

    private final String my_role = "my_role";
    private String role;

    private final String my_nickname = "my_nickname";
    private String nickname;

    private final String my_head_pic = "my_head_pic";
    private String head_pic;
    /**
     * Starts empty and receives one image URL in onCreate, built from the yunshisheng.server
     * system property or its default.
     */
    private List<String> HeadList = new ArrayList<>();
    /**
     * Lookup lists replaced wholesale by the setters; they start empty, so readers see an empty
     * list until a fetch succeeds.
     */
    private List<HomeClassifyModel> classifyModelList = new ArrayList<>();
    private List<ClassifyGradeModel> classifyGradeModelList = new ArrayList<>();
    private List<TeachTypeModel> teachTypeModelList = new ArrayList<>();

    public WanLHApp() {
        loaeUserListName = new LoaeUserListName();
    }

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        HeadList.add(System.getProperty("yunshisheng.server", "http://203.0.113.10:8888") + "/vtm/8ab3bdf156e3e63d0156e43bb86a0006/rxhf12926/1485158266332197170.png_thum");
        app = this;
        // Opened before any preference-backed getter can run, since getPhone, getRole, getNickname
        // and getTOKEN read it without a null check.
        mPreferences = this.getSharedPreferences("yunshisheng", MODE_PRIVATE);
        userModel = getUserModel();
        uid = mPreferences.getString(my_uid, "");
        CityListLoader.getInstance().loadCityData(this);
        EaseUI.getInstance().init(app, null);

        avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        EaseUI.getInstance().setAvatarOptions(avatarOptions);

    }

    public static WanLHApp get() {
        return app;
    }

    public List<HomeClassifyModel> getClassifyModelList() {
        return classifyModelList;
    }

    public void setClassifyModelList(List<HomeClassifyModel> classifyModelList) {
        this.classifyModelList = classifyModelList;
    }

    public List<TeachTypeModel> getTeachTypeModelList() {
        return teachTypeModelList;
    }

    public void setTeachTypeModelList(List<TeachTypeModel> teachTypeModelList) {
        this.teachTypeModelList = teachTypeModelList;
    }

    public List<ClassifyGradeModel> getClassifyGradeModelList() {
        return classifyGradeModelList;
    }

    public void setClassifyGradeModelList(List<ClassifyGradeModel> classifyGradeModelList) {
        this.classifyGradeModelList = classifyGradeModelList;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public SharedPreferences getmPreferences() {
        return mPreferences;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public UserModel getUserModel() {
        if (userModel == null) {
            return null;
        }
        return userModel;
    }

    /**
     * Reads the preference once and caches it, a null field meaning not loaded yet. The defaults,
     * "" here and "游客" for role and nickname, apply only when the key is absent.
     */
    public String getPhone() {
        if (phone == null)
            phone = mPreferences.getString(my_phone, "");
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        mPreferences.edit().putString(my_phone, phone).apply();
    }

    public String getNickname() {
        if (nickname == null)
            nickname = mPreferences.getString(my_nickname, "游客");
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        mPreferences.edit().putString(my_nickname, nickname).apply();
    }

    public String getRole() {
        if (role == null)
            role = mPreferences.getString(my_role, "游客");
        return role;
    }

    public void setRole(String role) {
        this.role = role;
        mPreferences.edit().putString(my_role, role).apply();
    }

    /**
     * Writes "" rather than removing keys, so afterwards getRole and getNickname return "" instead
     * of their "游客" default. Nulling the caches makes the next getter reread preferences; head_pic
     * lives only in memory, so clearing its field is enough.
     */
    public void loginOut() {
        mPreferences.edit()
                .putString(my_uid, "")
                .putString(my_phone, "")
                .putString(my_role, "")
                .putString(my_nickname, "")
                .apply();
        uid = phone = role = nickname = head_pic = null;
        userModel = null;
    }

    /**
     * The first argument is saved as the token under my_uid; head_pic is kept only in memory and
     * is gone after a process restart.
     */
    public void loginIn(String uid, String phone, String role, String nickname, String head_pic) {
        setTOKEN(uid);
        setPhone(phone);
        setRole(role);
        setNickname(nickname);
        setHead_pic(head_pic);
    }

    public void setTOKEN(String uid) {
        mPreferences.edit().putString(my_uid, uid).apply();
        this.uid = uid;
    }

    /**
     * Rereads preferences on every call instead of using the cached uid, so it reflects the latest
     * setTOKEN or loginOut.
     */
    public String getTOKEN() {
        uid = mPreferences.getString(my_uid, "");
        return uid;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

}
