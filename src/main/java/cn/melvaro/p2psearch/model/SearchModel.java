/*
 * Serializable search result: title, time, size, link url and detail page address.
 */
package cn.melvaro.p2psearch.model;

import java.io.Serializable;

/**
 * 搜索列表model
 */
public class SearchModel implements Serializable {
    public String title;
    public String time;
    public String size;
    public String url;
    public String durl;//详情页地址，用于获取文件列表
}
