{"body":{"errorCode":"1000","errorMessage":""}}
