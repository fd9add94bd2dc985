package com.xc.Info;

/**
 * 聚焦图的一条: the same fields as a list item.
 */
public class Focus_List_Info extends Main_List_Info {
}
