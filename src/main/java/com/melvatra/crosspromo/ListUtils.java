package com.melvatra.crosspromo;

import java.util.ArrayList;
import java.util.List;

public class ListUtils
{
    /**
     * Returns a new list in argument order, keeping duplicates. A null list in the arguments
     * throws NullPointerException.
     */
    public static <E> List<E> concat(List<E>... lists) {
        ArrayList<E> res = new ArrayList<>();
        for (List<E> list : lists) {
            res.addAll(list);
        }
        return res;
    }
}
