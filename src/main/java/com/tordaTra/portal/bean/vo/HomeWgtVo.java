/*
 * Holds one home-screen widget entry that can be passed between Android components as a Parcel.
 * Its identity is the sid inherited from BaseVo. equals and hashCode both look only at that sid,
 * so lists, sets and maps treat two entries with the same sid as one item whatever their other
 * fields hold. writeToParcel and the Parcel constructor write and read the same seventeen values
 * in the same order, ending with the sid, and CREATOR rebuilds instances through that constructor.
 * getItemId falls back to the sid when no explicit item id was set.
 */
package com.tordaTra.portal.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class HomeWgtVo extends BaseVo implements Parcelable {

    private int appSid;
    private String appletId;
    private String appletVersion;
    private String appletName;
    private int groupSid; //[应用]分组SID
    private String status;
    private String logoPath;
    private String releaseType;
    private String filePath;
    /**
     * Starts at 1 rather than 0 and is carried through the Parcel, so a restored entry keeps
     * whatever view type was set.
     */
    private int viewType = 1;
    /**
     * These are candidate values for radius, but nothing in this class checks that radius holds
     * one of them.
     */
    public static final int LEFT_TOP_RADIUS = 1;      //左上圆角
    public static final int RIGHT_TOP_RADIUS = 3;     //右上圆角
    public static final int RIGHT_BOTTOM_RADIUS = 7;  //右下圆角
    public static final int LEFT_BOTTOM_RADIUS = 15;  //左下圆角
    private int radius;               //圆角类型
    private int visible = 0;
    private String appletType;        //小程序类型
    private int toDoCount = 0;        //待办数量
    private String showToDoCount = ""; //显示待办数量
    /**
     * -1 means "not set": getItemId then derives the id from the sid instead, so explicitly
     * setting -1 behaves the same as never setting it.
     */
    private long itemId = -1;         //自带id(如果未传，则默认使用sid)

    @Override
    public boolean equals(Object obj) {
        // Same-reference shortcut skips the sid comparison.
        if (this == obj)
            return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof HomeWgtVo))
            return false;
        else {
            HomeWgtVo equalsVo = (HomeWgtVo) obj;
            // Two entries whose sids are both null count as equal, which matches hashCode giving
            // one shared value for every null sid.
            if (this.getSid() == null) {
                return equalsVo.getSid() == null;
            }
            return this.getSid().equals(equalsVo.getSid());
        }
    }

    public int getAppSid() {
        return appSid;
    }

    public String getAppletId() {
        return appletId;
    }

    public String getAppletName() {
        return appletName;
    }

    public String getAppletType() {
        return appletType;
    }

    public String getAppletVersion() {
        return appletVersion;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getGroupSid() {
        return groupSid;
    }

    public Long getItemId() {
        // An explicit id wins. For example, itemId 5 with sid "12" returns 5; itemId -1 with sid
        // "12" returns 12; itemId -1 with a null or empty sid returns -1.
        if (itemId != -1) {
            return itemId;
        } else if (TextUtils.isEmpty(this.getSid())) {
            return -1L;
        }
        // Long.parseLong throws NumberFormatException when the sid is not a decimal integer such
        // as "a1". So without an explicit item id, only numeric sids can get here without an
        // exception.
        return Long.parseLong(this.getSid());
    }

    public String getLogoPath() {
        return logoPath;
    }

    public int getRadius() {
        return radius;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public String getShowToDoCount() {
        return showToDoCount;
    }

    public String getStatus() {
        return status;
    }

    public int getToDoCount() {
        return toDoCount;
    }

    public int getViewType() {
        return viewType;
    }

    public int getVisible() {
        return visible;
    }

    @Override
    public int hashCode() {
        // Hashes only the sid, so equal entries share a hash code. Objects.hash on one value gives
        // 31 plus that value's hash, or 31 when the sid is null.
        return Objects.hash(this.getSid());
    }

    public void setAppSid(int appSid) {
        this.appSid = appSid;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletName(String appletName) {
        this.appletName = appletName;
    }

    public void setAppletType(String appletType) {
        this.appletType = appletType;
    }

    public void setAppletVersion(String appletVersion) {
        this.appletVersion = appletVersion;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGroupSid(int groupSid) {
        this.groupSid = groupSid;
    }


    /**
     * The Long argument is unboxed into the primitive field, so it must not be null; passing -1
     * returns getItemId to the sid fallback.
     */
    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public void setShowToDoCount(String showToDoCount) {
        this.showToDoCount = showToDoCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToDoCount(int toDoCount) {
        this.toDoCount = toDoCount;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        // 0 declares that the Parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appSid);
        dest.writeString(this.appletId);
        dest.writeString(this.appletVersion);
        dest.writeString(this.appletName);
        dest.writeInt(this.groupSid);
        dest.writeString(this.status);
        dest.writeString(this.logoPath);
        dest.writeString(this.releaseType);
        dest.writeString(this.filePath);
        dest.writeInt(this.viewType);
        dest.writeInt(this.radius);
        dest.writeInt(this.visible);
        dest.writeLong(this.itemId);
        dest.writeString(this.appletType);
        dest.writeInt(this.toDoCount);
        dest.writeString(this.showToDoCount);
        // The sid lives in BaseVo, so it is written through its getter, and it is written last.
        dest.writeString(getSid());
    }

    /**
     * Android calls this to recreate single entries and arrays of entries when unparcelling.
     */
    public static final Parcelable.Creator<HomeWgtVo> CREATOR = new Parcelable.Creator<HomeWgtVo>() {
        @Override
        public HomeWgtVo createFromParcel(Parcel parcel) {
            return new HomeWgtVo(parcel);
        }

        @Override
        public HomeWgtVo[] newArray(int i) {
            return new HomeWgtVo[i];
        }
    };

    public HomeWgtVo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; the parcelled values replace the field
     * initializer defaults.
     */
    public HomeWgtVo(Parcel parcel) {
        this.appSid = parcel.readInt();
        this.appletId = parcel.readString();
        this.appletVersion = parcel.readString();
        this.appletName = parcel.readString();
        this.groupSid = parcel.readInt();
        this.status = parcel.readString();
        this.logoPath = parcel.readString();
        this.releaseType = parcel.readString();
        this.filePath = parcel.readString();
        this.viewType = parcel.readInt();
        this.radius = parcel.readInt();
        this.visible = parcel.readInt();
        this.itemId = parcel.readLong();
        this.appletType = parcel.readString();
        this.toDoCount = parcel.readInt();
        this.showToDoCount = parcel.readString();
        // Read last to mirror writeToParcel, and restored through the BaseVo setter.
        setSid(parcel.readString());
    }
}
