/*
 * Describes one uploaded image: storage bucket, key and type, hash, MIME type, size, name, local
 * path and a result code. Every field is public and also has a plain getter and setter. qnCode
 * keeps UPLOAD_IMG_CODE_DEFAULT until a constructor or setter supplies another value.
 */
package com.hr.guess.view.bean;

public class UpLoadImgBean {
    public String hash;
    public String ossBucket;
    public String ossKey;
    public String mimeType;
    public String ossType;
    public String size;
    public String name;
    public String path;
    /**
     * The initializer can use the constant declared below it because that constant is a
     * compile-time static final. New instances therefore get -99 unless the three-argument
     * constructor sets qnCode.
     */
    public int qnCode = UPLOAD_IMG_CODE_DEFAULT;
    public static final int UPLOAD_IMG_CODE_DEFAULT = -99;

    public UpLoadImgBean() {

    }

    /**
     * Sets only path; qnCode stays -99 and every other field stays null.
     */
    public UpLoadImgBean(String path) {
        this.path = path;
    }

    public UpLoadImgBean(String ossKey, String path, int qnCode) {
        this.ossKey = ossKey;
        this.path = path;
        this.qnCode = qnCode;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOssBucket() {
        return ossBucket;
    }

    public void setOssBucket(String ossBucket) {
        this.ossBucket = ossBucket;
    }

    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getOssType() {
        return ossType;
    }

    public void setOssType(String ossType) {
        this.ossType = ossType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getQnCode() {
        return qnCode;
    }

    public void setQnCode(int qnCode) {
        this.qnCode = qnCode;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
