package com.dranevex.stdmobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Choices of the application form. Serializable with its nested types: it travels in a Bundle.
 */
public class ApplyDataBean implements Serializable {
    private AmountBean amount;
    private List<ApplyPurposesBean> applyPurposes;
    private List<ProductsBean> products;
    private List<ContactsBeanX> contacts;

    public AmountBean getAmount() {
        return amount;
    }

    public List<ApplyPurposesBean> getApplyPurposes() {
        return applyPurposes;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<ContactsBeanX> getContacts() {
        return contacts;
    }

    /**
     * Amount limits in cents.
     */
    public static class AmountBean implements Serializable {
        private int lowerLimit;
        private int upperLimit;

        public int getLowerLimit() {
            return lowerLimit;
        }

        public int getUpperLimit() {
            return upperLimit;
        }
    }

    public static class ApplyPurposesBean implements Serializable {
        private int id;
        private String message;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class ProductsBean implements Serializable {
        private int id;
        private String message;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * One contact slot (home, work, other) with the relations it offers.
     */
    public static class ContactsBeanX implements Serializable {
        private int id;
        private String showName;
        private List<ContactsBean> contacts;

        public int getId() {
            return id;
        }

        public String getShowName() {
            return showName;
        }

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        public static class ContactsBean implements Serializable {
            private String id;
            private String message;
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getMessage() {
                return message;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
