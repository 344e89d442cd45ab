/*
 * Serializable holder for one file entry's name and display size.
 */
package cn.melvaro.p2psearch.model;

import java.io.Serializable;

/**
 * 文件列表model
 */
public class ListFilesModel implements Serializable {
    public String name;
    public String size;

}
