{"resultCode":"0","resultData":{"poiInfoList":[
 {"poiId":"P100","poiName":"新街口广场","address":"中山路1号","distance":"120","cityCode":"025","locLat":"32.04","locLng":"118.78"},
 {"poiId":"P101","poiName":"金陵饭店","address":"汉中路2号","distance":"300","cityCode":"025","locLat":"32.05","locLng":"118.79"}
]}}
