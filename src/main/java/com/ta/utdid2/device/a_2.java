package com.ta.utdid2.device;

/**
 * The device record that b_2 builds: the utdid with the phone ids, the time it was made and its
 * checksum.
 */
public class a_2
{
  private String imei = "";
  private String imsi = "";
  private String deviceId = "";
  private String utdid = "";
  private long creationTime = 0L;
  private long checksum = 0L;

  public String f() { return this.utdid; }

  public void e(String utdid) { this.utdid = utdid; }

  public String getDeviceId() { return this.deviceId; }

  public void b(String deviceId) { this.deviceId = deviceId; }

  public long a() { return this.creationTime; }

  public void b(long creationTime) { this.creationTime = creationTime; }

  public String d() { return this.imei; }

  public void d(String imei) { this.imei = imei; }

  public String e() { return this.imsi; }

  public void c(String imsi) { this.imsi = imsi; }

  public void a(long checksum) { this.checksum = checksum; }
}
