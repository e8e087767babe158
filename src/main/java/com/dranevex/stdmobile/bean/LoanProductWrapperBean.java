/*
 * Joins a product and its granted info from LoanConfirmBean.AvailableBean with two flags, selected
 * and recommended. The constructor sets the pair, and setters can replace either one later. The
 * flags start false and change only through their setters.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;

public class LoanProductWrapperBean implements Serializable{

    private LoanConfirmBean.AvailableBean.ProductsBean productsBean;
    private LoanConfirmBean.AvailableBean.GrantedInfosBean grantedInfosBean;
    /**
     * The constructor does not set these flags, so each new wrapper starts with both false.
     * Nothing here limits selection to one wrapper in a list.
     */
    private boolean selected;
    private boolean recommended;

    /**
     * Neither argument is checked, so either may be stored as null.
     */
    public LoanProductWrapperBean(LoanConfirmBean.AvailableBean.ProductsBean productsBean, LoanConfirmBean.AvailableBean.GrantedInfosBean grantedInfosBean) {
        this.productsBean = productsBean;
        this.grantedInfosBean = grantedInfosBean;

    }

    public LoanConfirmBean.AvailableBean.ProductsBean getProductsBean() {
        return productsBean;
    }

    public void setProductsBean(LoanConfirmBean.AvailableBean.ProductsBean productsBean) {
        this.productsBean = productsBean;
    }

    public LoanConfirmBean.AvailableBean.GrantedInfosBean getGrantedInfosBean() {
        return grantedInfosBean;
    }

    public void setGrantedInfosBean(LoanConfirmBean.AvailableBean.GrantedInfosBean grantedInfosBean) {
        this.grantedInfosBean = grantedInfosBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }
}
