{"status":1,"provinceName":"江苏省","cityName":"南京"}
