{"ret":1,"country":"中国","province":"江苏","city":"南京"}
