package com.mivaro.mobile.grouper.homesearch.fragment;
