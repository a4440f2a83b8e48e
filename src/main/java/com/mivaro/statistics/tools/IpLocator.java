/*
 * Holds what an IP lookup needs: the two service URLs, the IP read from StatisticsService, and the
 * Handler that receives results, all of which IpLookupThread reads. It also provides static
 * helpers that normalise the province and city names returned by the services.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @className: IpLocator
 * @description: 解析ip得到地域信息
 */

public final class IpLocator {
  public static ChangeQuickRedirect changeQuickRedirect;
  String ipServiceUrl = "http://ip-lookup.example/app/ip.do";

  final static HashMap<String, String> regionNameMap = new HashMap<String, String>();
  final static List<String> districtNames;
  final static List<String> leagueNames;
  /**
   * Receives the lookup result: what 6 carries "province&city&code", and what 7 carries a cause
   * code alone.
   */
  Handler handler;

  public IpLocator(Handler handler) {
    this.handler = handler;
  }

  static {
    regionNameMap.put("昌吉", "昌吉回族自治州");
    regionNameMap.put("博尔塔拉", "博尔塔拉蒙古自治州");
    regionNameMap.put("巴音郭楞", "巴音郭楞蒙古自治州");
    regionNameMap.put("克孜勒苏", "克孜勒苏柯尔克孜自治州");
    regionNameMap.put("伊犁", "伊犁哈萨克自治州");

    regionNameMap.put("德宏", "德宏傣族景颇族自治州");
    regionNameMap.put("怒江", "怒江傈僳族自治州");
    regionNameMap.put("迪庆", "迪庆藏族自治州");
    regionNameMap.put("大理", "大理白族自治州");
    regionNameMap.put("楚雄", "楚雄彝族自治州");

    regionNameMap.put("红河", "红河哈尼族彝族自治州");
    regionNameMap.put("文山", "文山壮族苗族自治州");
    regionNameMap.put("西双版纳", "西双版纳傣族自治州");
    regionNameMap.put("延边", "延边朝鲜族自治州");

    districtNames = new ArrayList<String>();
    districtNames.add("那曲");
    districtNames.add("阿里");
    districtNames.add("阿克苏");
    districtNames.add("喀什");
    districtNames.add("和田");

    leagueNames = new ArrayList<String>();
    leagueNames.add("兴安");
    leagueNames.add("锡林郭勒");
    leagueNames.add("阿拉善");
  }

  /**
   * Fetched from StatisticsService once per instance, during construction.
   */
  String ip = StatisticsService.getInstance().getIp();

  /**
   * Fallback service. Its URL already has a query string, so the thread appends "&ip=" rather than
   * "?ip=".
   */
  String fallbackIpUrl = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json";

  /**
   * 省份名称去掉末尾的"省"
   */
  static String trimProvince(String province) {
    // Strips one trailing 省, so "广东省" becomes "广东". Null or empty input gives "" rather than null.
    if (!TextUtils.isEmpty(province)) {
      if (province.endsWith("省")) {
        return province.substring(0, province.length() - 1);
      }
      return province;
    }
    return "";
  }

  /**
   * 将城市名补全为盟、地区、自治州或市的全称
   */
  static String toFullCityName(String city) {
    // Checked in order: the league list adds 盟, the district list adds 地区, and the map gives the
    // full prefecture name; otherwise 市 is appended unless already present. So "兴安" gives "兴安盟",
    // "大理" gives "大理白族自治州" and "杭州" gives "杭州市". Null or empty input gives "".
    if (!TextUtils.isEmpty(city)) {
      if (leagueNames.contains(city)) {
        return city + "盟";
      }
      if (districtNames.contains(city)) {
        return city + "地区";
      }
      if (regionNameMap.keySet().contains(city)) {
        return regionNameMap.get(city);
      }
      if (!city.endsWith("市")) {
        return city + "市";
      }
      return city;
    }
    return "";
  }
}
