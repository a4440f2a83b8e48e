/*
 * A SparseArray from layer number to name that also carries a page's name, URL, layer-page name
 * and test code for statistics. Layers 1 to 7 each have named accessors that map onto setLayer and
 * getLayer. getPageLayerData builds one dash-joined path: an explicit layerPageName takes
 * precedence, and otherwise the seven layers are joined, with placeholders for missing ones. The
 * getters for name, URL, test code and layer page return "" instead of null. The URL and
 * layer-page getters also overwrite their stored field with the '/'-normalized value. Every method
 * except the four plain field setters first defers to an installed Robust patch.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StatisticsData extends SparseArray<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page metadata kept alongside the layer entries; each of these fields starts null.
     */
    private String pageName;
    private String pageUrl;
    private String layerPageName;
    private String testCode;

    /**
     * Any int key is accepted, not just 1 to 7; a repeated level overwrites its earlier name, and
     * a null name is stored as null.
     */
    public void setLayer(int level, String name) {
     if (PatchProxy.proxy(new Object[]{Integer.valueOf(level), name}, this, changeQuickRedirect, false, 19817, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        put(level, name);
    }

    public String getLayer(int level) {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(level)}, this, changeQuickRedirect, false, 19818, new Class[]{Integer.TYPE}, String.class);
       if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null for a level that was never set.
        return get(level);
    }

    /**
     * Each setLayerN/getLayerN pair is a fixed-key shortcut for setLayer/getLayer with key N;
     * getPageLayerData reads only keys 1 to 7.
     */
    public void setLayer1(String name) {
       if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 19819, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayer(1, name);
    }

    public String getLayer1() {
     PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19820, new Class[0], String.class);
     if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getLayer(1);
    }

    public void setLayer2(String name) {
       if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 19821, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayer(2, name);
    }

    public String getLayer2() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19822, new Class[0], String.class);
      if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getLayer(2);
    }

    public void setLayer3(String name) {
      if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 19823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayer(3, name);
    }

    public String getLayer3() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19824, new Class[0], String.class);
      if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getLayer(3);
    }

    public void setLayer4(String name) {
       if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 19825, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayer(4, name);
    }

    public String getLayer4() {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19826, new Class[0], String.class);
       if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getLayer(4);
    }

    public void setLayer5(String name) {
       if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 19827, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayer(5, name);
    }

    public String getLayer5() {
     PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19828, new Class[0], String.class);
     if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getLayer(5);
    }

    public void setLayer6(String name) {
     if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 19829, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayer(6, name);
    }

    public String getLayer6() {
     PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19830, new Class[0], String.class);
     if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getLayer(6);
    }

    public void setLayer7(String name) {
    if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 19831, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayer(7, name);
    }

    public String getLayer7() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19832, new Class[0], String.class);
      if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getLayer(7);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19833, new Class[0], String.class);
      if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both null and "" come back as "".
        return TextUtils.isEmpty(pageName) ? "" : pageName;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19834, new Class[0], String.class);
      if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (!TextUtils.isEmpty(pageUrl)) {
            // The field itself is rewritten, so the change persists across calls; "a-b-c" is
            // stored and returned as "a/b/c".
            pageUrl = pageUrl.replaceAll("-", "/");
            result = pageUrl;
        }
        return result;
    }

    public void setLayerPageName(String layerPageName) {
        this.layerPageName = layerPageName;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    /**
     * 获取测试码
     */
    public String getTestCode() {
     PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19835, new Class[0], String.class);
     if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(testCode)?"":testCode;
    }

    public String getLayerPageName() {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19836, new Class[0], String.class);
       if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (!TextUtils.isEmpty(layerPageName)) {
            // Tabs and pipes both become '/', and the field keeps the rewritten value. The pipe is
            // escaped because an unescaped "|" is an empty regex alternation that matches between
            // every character.
            layerPageName = layerPageName.replaceAll("\t", "/");
            layerPageName = layerPageName.replaceAll("\\|", "/");
            result = layerPageName;
        }
        return result;
    }

    public String getPageLayerData() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19837, new Class[0], String.class);
      if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        // Applies the same normalization as getLayerPageName; when layerPageName is set, the layer
        // entries are not read at all.
        if (!TextUtils.isEmpty(layerPageName)) {
            layerPageName = layerPageName.replaceAll("\t", "/");
            layerPageName = layerPageName.replaceAll("\\|", "/");
            result = layerPageName;
        } else {
            // With only layer 1 = "home" and layer 4 = "a-b", the loop yields
            // "home-null-null/null-a/b-null-null-null", which is seven segments joined by six
            // dashes.
            StringBuffer sb = new StringBuffer(32);
            for (int i = 1; i < 8; i++) {
                String layer = getLayer(i);
                if (TextUtils.isEmpty(layer)) {
                    // A missing layer 3 becomes the two-part placeholder "null/null"; every other
                    // missing layer becomes "null".
                    layer = i == 3 ? "null/null" : "null";
                }
                // Only layer 4 has its own dashes replaced; dashes in any other layer remain and
                // read as extra separators in the joined string.
                if (i == 4) {
                    layer = layer.replaceAll("-", "/");
                }

                // Layers 3 and 4 also get tabs and pipes turned into '/'; these normalized values
                // are used only for the output and are not written back into the array.
                if (i == 3 || i == 4) {
                    layer = layer.replaceAll("\t", "/").replaceAll("\\|", "/");
                }

                sb.append(layer);
                // No dash is appended after layer 7.
                if (i < 7) {
                    sb.append("-");
                }

            }
            return sb.toString();

        }
        return result;
    }

    @Override
    public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19838, new Class[0], String.class);
    if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without a patch, SparseArray's own string form of the key-value pairs is returned, and
        // the metadata fields are left out.
        return super.toString();
    }
}
