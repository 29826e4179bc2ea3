/*
 * Returns category names as a list of strings encoded at JCE tag 0. The list is held by reference
 * through the setter or the public field. It is written only when non-null and read back with a
 * one-element String template that gives the element type.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRecommendedCategoryRsp extends JceStruct implements Cloneable {

    public String getStructName() {
        return "HUYA.GetRecommendedCategoryRsp";
    }

    public String getQualifiedName() {
        return "com.duowan.HUYA.GetRecommendedCategoryRsp";
    }

    public GetRecommendedCategoryRsp() {

        // Keeps the field's null initial value, so a new response carries no categories.
        setCategories(categories);

    }

    public GetRecommendedCategoryRsp(ArrayList<String> vCategories) {

        setCategories(vCategories);

    }

    final public ArrayList<String> getCategories() {
        return categories;
    }

    final public void setCategories(ArrayList<String> vCategories) {
        this.categories = vCategories;
    }

    public ArrayList<String> categories = null;

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetRecommendedCategoryRsp t = (GetRecommendedCategoryRsp) o;
        // Only the category list takes part in the comparison; the getClass check rules out other
        // types first.
        return (JceUtil.equals(this.categories, t.categories));
    }

    @Override
    final public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The clone shares the same list object, because Object.clone copies references only.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    final public void writeTo(JceOutputStream _os) {

        // A null list writes nothing, so tag 0 does not appear.
        if (null != this.categories) {
            _os.write(this.categories, 0);
        }

    }

    static ArrayList<String> defaultCategories;

    @Override
    final public void readFrom(JceInputStream _is) {

        // The template is built once on the first readFrom and reused afterwards.
        if (null == defaultCategories) {
            defaultCategories = new ArrayList<String>();
            String tmpObj = "";
            defaultCategories.add(tmpObj);
        }
        setCategories((ArrayList<String>) _is.read(defaultCategories, 0, false));

    }

    @Override
    final public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.categories, "vCategories");
    }

}
