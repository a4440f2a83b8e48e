{"resultCode":"0","resultData":{"poiInfo":{"poiId":"P100","poiName":"新街口广场","cityName":"Nanjing","cityCode":"025","locLat":"32.04","locLng":"118.78"},
 "poiInfoList":[
  {"poiId":"P100","poiName":"新街口广场","distance":"0","cityCode":"025","locLat":"32.04","locLng":"118.78"},
  {"poiId":"P101","poiName":"金陵饭店","distance":"300","cityCode":"025","locLat":"32.05","locLng":"118.79"}]}}
