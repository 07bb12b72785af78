/*
 * Mutable record that DeviceInfo.buildDevice fills through setters. Every string starts empty and
 * both longs start at 0, so a getter returns null only after a setter was given null. creationTime
 * holds milliseconds from System.currentTimeMillis as buildDevice sets it, and buildDevice gives
 * deviceId the same value as imei.
 */
package com.ta.utdid2.device;

/**
 * The device record that DeviceInfo builds: the utdid with the phone ids, the time it was made and
 * its checksum.
 */
public class Device
{
  private String imei = "";
  private String imsi = "";
  private String deviceId = "";
  private String utdid = "";
  private long creationTime = 0L;
  private long checksum = 0L;

  public String getUtdid() { return this.utdid; }

  public void setUtdid(String utdid) { this.utdid = utdid; }

  public String getDeviceId() { return this.deviceId; }

  public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

  public long getCreationTime() { return this.creationTime; }

  public void setCreationTime(long creationTime) { this.creationTime = creationTime; }

  public String getImei() { return this.imei; }

  public void setImei(String imei) { this.imei = imei; }

  public String getImsi() { return this.imsi; }

  public void setImsi(String imsi) { this.imsi = imsi; }

  public void setChecksum(long checksum) { this.checksum = checksum; }
}
