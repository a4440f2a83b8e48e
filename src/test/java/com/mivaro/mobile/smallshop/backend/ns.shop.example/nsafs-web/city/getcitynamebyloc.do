{"resultCode":"0","resultData":{"cityName":"Nanjing"}}
