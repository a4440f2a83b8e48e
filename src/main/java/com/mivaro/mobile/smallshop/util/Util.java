/*
 * Small static helpers for list adapters: they inflate item views, turn null lists into empty
 * ones, and change a view's visibility only when it differs.
 */
package com.mivaro.mobile.smallshop.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Util {

    public static View createHolderView(ViewGroup parent, int layoutId){
        // Passing parent with attachToRoot false gives the view the parent's layout params without
        // adding it to the parent.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
    }

    public static <T> List<T> checkDataList(List<T> list){
        if(list == null){
            // Each null call returns a new empty list.
            return new ArrayList<T>();
        }
        return list;
    }

    public static <O> boolean isEmptyList(List<O> list){
        return list == null || list.isEmpty();
    }

    public static void setVisibility(View view,int visible){
        View checkView = checkNull(view);
        if(checkView.getVisibility() != visible){
            checkView.setVisibility(visible);
        }
    }


    private static <T> T checkNull(T reference){
        if(reference == null){
            throw new NullPointerException("refrence is null");
        }else{
            return reference;
        }
    }
}
