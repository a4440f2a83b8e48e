/*
 * Lets a list item report which view type it should be rendered with.
 */
package com.mivaro.mobile.grouper.homesearch.interf;

public interface GrouperMultipleEntity {
  int getViewType();

}
