/*
 * Persists one downloaded or downloadable file in Realm, keyed by uuid. Each record carries the
 * file's name, size, extension and type, and the owner fields belong_id, belong and company. It
 * also holds the local path, the server address, the download time and two int flags for viewed
 * and completed. All state is set by callers through plain setters and then saved.
 */
package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

public class LocDownFileData extends RealmObject implements Serializable {

    /**
     * Realm needs this public no-argument constructor; it writes 0 to fileType, the same value the
     * int field would hold anyway.
     */
    public LocDownFileData(){
        this.fileType = 0;
    }

    private String name;
    private long size;
    private String fileExtension;

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    private int fileType;   //文件类型
    /**
     * Realm allows one record per uuid, so the uuid has to be set before the object is stored.
     */
    @PrimaryKey
    private String uuid;
    private long belong_id;
    private String belong;
    private String company;

    public long getBelong_id() {
        return belong_id;
    }

    public void setBelong_id(long belong_id) {
        this.belong_id = belong_id;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String locFilenPath; //本地存储路径
    private String serverFileUrl; //服务器文件地址
    /**
     * Stays null until setDownTime is called.
     */
    private Date downTime;
    /**
     * Both flags are ints that start at 0 and take whatever value the setters pass.
     */
    private int isRead;  //是否已查看
    private int isDownComplete; //是否已下载完成

    public String getUuid() {
        return uuid;
    }

    public String getLocFilenPath() {
        return locFilenPath;
    }

    public void setLocFilenPath(String locFilenPath) {
        this.locFilenPath = locFilenPath;
    }

    public String getServerFileUrl() {
        return serverFileUrl;
    }

    public void setServerFileUrl(String serverFileUrl) {
        this.serverFileUrl = serverFileUrl;
    }

    public Date getDownTime() {
        return downTime;
    }

    public void setDownTime(Date downTime) {
        this.downTime = downTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsDownComplete() {
        return isDownComplete;
    }

    public void setIsDownComplete(int isDownComplete) {
        this.isDownComplete = isDownComplete;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lists only the uuid, the two locations, the download time and the two flags; name, size,
     * extension, type and the owner fields are left out.
     */
    @Override
    public String toString() {
        return "LocDownFileData{" +
                "uuid='" + uuid + '\'' +
                ", locFilenPath='" + locFilenPath + '\'' +
                ", serverFileUrl='" + serverFileUrl + '\'' +
                ", downTime=" + downTime +
                ", isRead=" + isRead +
                ", isDownComplete=" + isDownComplete +
                '}';
    }
}
