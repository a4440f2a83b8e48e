/* Stand-in for the Robust hot-fix runtime (com.meituan.robust): one patch file and its facts. */
package com.meituan.robust;

public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String md5;
    private String patchesInfoImplClassFullName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getTempPath() { return tempPath; }
    public void setTempPath(String tempPath) { this.tempPath = tempPath; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getPatchesInfoImplClassFullName() { return patchesInfoImplClassFullName; }
    public void setPatchesInfoImplClassFullName(String name) { this.patchesInfoImplClassFullName = name; }
}
