{"meta":{"result":"success"},"data":{"channelInfo":{"channelId":"channel-1","channelShowName":"Customer service","companyId":"-1","channelStatus":"1"}}}
