/*
 * Holds fifteen string fields, from id, type, title and price through the nickname, picture,
 * experience and label fields. It implements Parcelable so instances can be passed between Android
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Only id and type can be changed
 * after construction.
 */
package com.alvebex.yunshisheng.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherXqListModel implements Parcelable {

    private String id;
    private String type;
    private String title;
    private String price;
    private String grade_type;
    private String learn_type;
    private String start_time;
    private String end_time;
    private String specific_time;
    private String address;
    private String addtime;
    private String nickname;
    private String head_pic;
    private String teacher_experience;
    private String teacher_label;

    /**
     * Leaves every field null; afterwards only id and type can be set, through their setters.
     */
    public TeacherXqListModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * keys, so swapping two reads, say title and price, silently puts each value in the other
     * field. A new field must be added at the same position in both methods.
     */
    protected TeacherXqListModel(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        price = in.readString();
        grade_type = in.readString();
        learn_type = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        specific_time = in.readString();
        address = in.readString();
        addtime = in.readString();
        nickname = in.readString();
        head_pic = in.readString();
        teacher_experience = in.readString();
        teacher_label = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getGrade_type() {
        return grade_type;
    }

    public String getLearn_type() {
        return learn_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getSpecific_time() {
        return specific_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getTeacher_experience() {
        return teacher_experience;
    }

    public String getTeacher_label() {
        return teacher_label;
    }

    /**
     * Returns 0 because no field holds a file descriptor; all fields are plain strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(grade_type);
        dest.writeString(learn_type);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(specific_time);
        dest.writeString(address);
        dest.writeString(addtime);
        dest.writeString(nickname);
        dest.writeString(head_pic);
        dest.writeString(teacher_experience);
        dest.writeString(teacher_label);
    }

    /**
     * Android looks up this public static field by name to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<TeacherXqListModel> CREATOR = new Creator<TeacherXqListModel>() {
        @Override
        public TeacherXqListModel createFromParcel(Parcel in) {
            return new TeacherXqListModel(in);
        }

        @Override
        public TeacherXqListModel[] newArray(int size) {
            return new TeacherXqListModel[size];
        }
    };
}
