{"body":{"errorCode":"1000","errorMessage":"已为您转接"}}
