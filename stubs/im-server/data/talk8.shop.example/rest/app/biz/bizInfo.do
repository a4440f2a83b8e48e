{"meta":{"result":"success"},"data":{"chatId":"chat-1","channelInfo":{"channelId":"channel-1","channelShowName":"Customer service","companyId":"-1","channelStatus":"1"}}}
