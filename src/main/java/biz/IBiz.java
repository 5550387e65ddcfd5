/*
 * Declares the storage contract that Biz fulfils for a list of strings.
 */
package biz;

import java.util.ArrayList;

/**
 * 业务接口
 */
public interface IBiz {

	boolean insert(ArrayList<String> list);
}
