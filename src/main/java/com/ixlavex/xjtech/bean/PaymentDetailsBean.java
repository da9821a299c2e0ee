/*
 * Gathers nine sections of payment details into one object, and each section is held in its own
 * nested bean. Each section bean holds an int status and a list of row beans. The outer bean only
 * stores and returns these section objects: it computes nothing, checks nothing, and leaves any
 * section it is not given as null. Each row type keeps only the lid, g and y fields of its own
 * section, so one name can have different types in different sections: y37 is a String in paid and
 * approved rows but an int in unapproved rows. Every type in the tree implements Serializable.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 备注：付款情况明细
 */
public class PaymentDetailsBean implements Serializable {

    /**
     * Each section field stays null until its setter runs, so code that reads sections must handle
     * a section that is absent.
     */
    private ListAmountPaidBean listAmountPaid;
    private ListApprovedAmountBean listApprovedAmount;
    private ListGoodsAmountBean listGoodsAmount;
    private ListImgBean listImg;
    private ListMaterialOrderBean listMaterialOrder;
    private ListPaymentParticularsBean listPaymentParticulars;
    private ListPurchaseContractBean listPurchaseContract;
    private ListSubcontractBean listSubcontract;
    /**
     * The type of this field is declared inside ListSubcontractBean, not directly in this class,
     * so code outside must spell it as the two-level name
     * ListSubcontractBean.ListUnApprovedAmountBean.
     */
    private ListSubcontractBean.ListUnApprovedAmountBean listUnApprovedAmount;


    /**
     * Returns the stored section object itself, or null if none was set, and no other getter here
     * does any more than this.
     */
    public ListAmountPaidBean getListAmountPaid() {
        return listAmountPaid;
    }

    /**
     * Stores the reference as given, so later changes made through the caller's object also show
     * through this bean.
     */
    public void setListAmountPaid(ListAmountPaidBean listAmountPaid) {
        this.listAmountPaid = listAmountPaid;
    }

    public ListApprovedAmountBean getListApprovedAmount() {
        return listApprovedAmount;
    }

    public void setListApprovedAmount(ListApprovedAmountBean listApprovedAmount) {
        this.listApprovedAmount = listApprovedAmount;
    }

    /**
     * Its rows carry y52 as an int, while the material order rows carry y52 as a String, so values
     * cannot be passed between them without converting.
     */
    public ListGoodsAmountBean getListGoodsAmount() {
        return listGoodsAmount;
    }

    public void setListGoodsAmount(ListGoodsAmountBean listGoodsAmount) {
        this.listGoodsAmount = listGoodsAmount;
    }

    public ListImgBean getListImg() {
        return listImg;
    }

    public void setListImg(ListImgBean listImg) {
        this.listImg = listImg;
    }

    public ListMaterialOrderBean getListMaterialOrder() {
        return listMaterialOrder;
    }

    public void setListMaterialOrder(ListMaterialOrderBean listMaterialOrder) {
        this.listMaterialOrder = listMaterialOrder;
    }

    /**
     * Returns the section with the widest rows of the nine: each DataBeanXXXXX row has twenty-five
     * String fields.
     */
    public ListPaymentParticularsBean getListPaymentParticulars() {
        return listPaymentParticulars;
    }

    public void setListPaymentParticulars(ListPaymentParticularsBean listPaymentParticulars) {
        this.listPaymentParticulars = listPaymentParticulars;
    }

    public ListPurchaseContractBean getListPurchaseContract() {
        return listPurchaseContract;
    }

    public void setListPurchaseContract(ListPurchaseContractBean listPurchaseContract) {
        this.listPurchaseContract = listPurchaseContract;
    }

    public ListSubcontractBean getListSubcontract() {
        return listSubcontract;
    }

    public void setListSubcontract(ListSubcontractBean listSubcontract) {
        this.listSubcontract = listSubcontract;
    }

    /**
     * Returns the section whose row type is nested two levels deep,
     * ListSubcontractBean.ListUnApprovedAmountBean.DataBeanXXXXXXX.
     */
    public ListSubcontractBean.ListUnApprovedAmountBean getListUnApprovedAmount() {
        return listUnApprovedAmount;
    }

    public void setListUnApprovedAmount(ListSubcontractBean.ListUnApprovedAmountBean listUnApprovedAmount) {
        this.listUnApprovedAmount = listUnApprovedAmount;
    }

    //已支付金额
    public static class ListAmountPaidBean implements Serializable {


        /**
         * Defaults to 0 until setStatus is called, and the bean gives no meaning to any value. The
         * same holds for the status field of every other section bean.
         */
        private int status;
        /**
         * Stays null until setData is called; a set list may be empty, and callers must tell that
         * case apart from null.
         */
        private List<DataBean> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Static nested class, so a row can be built with new
         * PaymentDetailsBean.ListAmountPaidBean.DataBean() without any outer instance.
         */
        public static class DataBean implements Serializable {

            /**
             * Held as a String here, unlike the int y37 in DataBeanXXXXXXX, so an absent value
             * stays null instead of turning into 0.
             */
            private String y37;

            public String getY37() {
                return y37;
            }

            public void setY37(String y37) {
                this.y37 = y37;
            }
        }
    }


    //核定金额
    public static class ListApprovedAmountBean implements Serializable {
        private int status;
        private List<DataBeanX> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * Has the same shape as DataBean above but is a separate class, so a List<DataBean> cannot
         * be passed to ListApprovedAmountBean.setData.
         */
        public static class DataBeanX implements Serializable {

            private String y37;

            public String getY37() {
                return y37;
            }

            public void setY37(String y37) {
                this.y37 = y37;
            }
        }
    }

    //到货金额
    public static class ListGoodsAmountBean implements Serializable {
        private int status;
        private List<DataBeanXX> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBeanXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXX> data) {
            this.data = data;
        }

        /**
         * Holds a single int, so a row that never had setY52 called reads as 0, the same as a real
         * zero.
         */
        public static class DataBeanXX implements Serializable {

            private int y52;

            public int getY52() {
                return y52;
            }

            public void setY52(int y52) {
                this.y52 = y52;
            }
        }
    }

    //图片
    public static class ListImgBean implements Serializable {
        private int status;
        private List<DataBeanXXX> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBeanXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXX> data) {
            this.data = data;
        }

        /**
         * Each image row holds two Strings, lid and y01, and both stay null until set.
         */
        public static class DataBeanXXX implements Serializable {

            private String lid;
            private String y01;

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getY01() {
                return y01;
            }

            public void setY01(String y01) {
                this.y01 = y01;
            }
        }
    }

    //材料订单编号
    public static class ListMaterialOrderBean implements Serializable {
        private int status;
        private List<DataBeanXXXX> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBeanXXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXXX> data) {
            this.data = data;
        }

        /**
         * Each material order row holds thirteen String fields. None of them is parsed or checked,
         * so numbers arrive and leave as text.
         */
        public static class DataBeanXXXX implements Serializable {

            private String lid;
            private String y01;
            private String y03;
            private String y04;
            private String y05;
            private String y06;
            private String y07;
            private String y08;
            private String y11;
            private String y20;
            private String y21;
            /**
             * Held as a String here, unlike the int y52 in DataBeanXX, so code that reads both
             * kinds of row must convert between them.
             */
            private String y52;
            private String y60;

            public String getY52() {
                return y52;
            }

            public void setY52(String y52) {
                this.y52 = y52;
            }

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getY01() {
                return y01;
            }

            public void setY01(String y01) {
                this.y01 = y01;
            }

            public String getY03() {
                return y03;
            }

            public void setY03(String y03) {
                this.y03 = y03;
            }

            public String getY04() {
                return y04;
            }

            public void setY04(String y04) {
                this.y04 = y04;
            }

            public String getY05() {
                return y05;
            }

            public void setY05(String y05) {
                this.y05 = y05;
            }

            public String getY06() {
                return y06;
            }

            public void setY06(String y06) {
                this.y06 = y06;
            }

            public String getY07() {
                return y07;
            }

            public void setY07(String y07) {
                this.y07 = y07;
            }

            public String getY08() {
                return y08;
            }

            public void setY08(String y08) {
                this.y08 = y08;
            }

            public String getY11() {
                return y11;
            }

            public void setY11(String y11) {
                this.y11 = y11;
            }

            public String getY20() {
                return y20;
            }

            public void setY20(String y20) {
                this.y20 = y20;
            }

            public String getY21() {
                return y21;
            }

            public void setY21(String y21) {
                this.y21 = y21;
            }

            public String getY60() {
                return y60;
            }

            public void setY60(String y60) {
                this.y60 = y60;
            }
        }
    }

    //施工项目目录 付款明细
    public static class ListPaymentParticularsBean implements Serializable {
        private int status;
        private List<DataBeanXXXXX> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBeanXXXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXXXX> data) {
            this.data = data;
        }

        /**
         * Each payment particulars row holds twenty-five String fields, one of them the only
         * g-prefixed field in this class.
         */
        public static class DataBeanXXXXX implements Serializable {

            private String g04;
            private String lid;
            private String y01;
            private String y03;
            private String y05;
            private String y06;
            private String y08;
            private String y11;
            private String y12;
            private String y15;
            private String y16;
            private String y17;
            private String y18;
            private String y19;
            private String y22;
            private String y24;
            private String y25;
            private String y28;
            private String y29;
            private String y30;
            private String y31;
            private String y35;
            private String y36;
            private String y37;
            private String y45;

            public String getG04() {
                return g04;
            }

            public void setG04(String g04) {
                this.g04 = g04;
            }

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getY01() {
                return y01;
            }

            public void setY01(String y01) {
                this.y01 = y01;
            }

            public String getY03() {
                return y03;
            }

            public void setY03(String y03) {
                this.y03 = y03;
            }

            public String getY05() {
                return y05;
            }

            public void setY05(String y05) {
                this.y05 = y05;
            }

            public String getY06() {
                return y06;
            }

            public void setY06(String y06) {
                this.y06 = y06;
            }

            public String getY08() {
                return y08;
            }

            public void setY08(String y08) {
                this.y08 = y08;
            }

            public String getY11() {
                return y11;
            }

            public void setY11(String y11) {
                this.y11 = y11;
            }

            public String getY12() {
                return y12;
            }

            public void setY12(String y12) {
                this.y12 = y12;
            }

            public String getY15() {
                return y15;
            }

            public void setY15(String y15) {
                this.y15 = y15;
            }

            public String getY16() {
                return y16;
            }

            public void setY16(String y16) {
                this.y16 = y16;
            }

            public String getY17() {
                return y17;
            }

            public void setY17(String y17) {
                this.y17 = y17;
            }

            public String getY18() {
                return y18;
            }

            public void setY18(String y18) {
                this.y18 = y18;
            }

            public String getY19() {
                return y19;
            }

            public void setY19(String y19) {
                this.y19 = y19;
            }

            public String getY22() {
                return y22;
            }

            public void setY22(String y22) {
                this.y22 = y22;
            }

            public String getY24() {
                return y24;
            }

            public void setY24(String y24) {
                this.y24 = y24;
            }

            public String getY25() {
                return y25;
            }

            public void setY25(String y25) {
                this.y25 = y25;
            }

            public String getY28() {
                return y28;
            }

            public void setY28(String y28) {
                this.y28 = y28;
            }

            public String getY29() {
                return y29;
            }

            public void setY29(String y29) {
                this.y29 = y29;
            }

            public String getY30() {
                return y30;
            }

            public void setY30(String y30) {
                this.y30 = y30;
            }

            public String getY35() {
                return y35;
            }

            public void setY35(String y35) {
                this.y35 = y35;
            }

            public String getY36() {
                return y36;
            }

            public void setY36(String y36) {
                this.y36 = y36;
            }

            public String getY37() {
                return y37;
            }

            public void setY37(String y37) {
                this.y37 = y37;
            }

            public String getY45() {
                return y45;
            }

            public void setY45(String y45) {
                this.y45 = y45;
            }

            /**
             * The accessors for y31 come after those for y45, although the field is declared
             * between y30 and y35; the order of members has no effect in Java.
             */
            public String getY31() {
                return y31;
            }

            public void setY31(String y31) {
                this.y31 = y31;
            }
        }
    }


    //采购合同编号
    public static class ListPurchaseContractBean implements Serializable {
        private int status;
        private List<DataBeanXXXXXX> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBeanXXXXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXXXXX> data) {
            this.data = data;
        }

        /**
         * Each purchase contract row holds lid and y35, both as Strings.
         */
        public static class DataBeanXXXXXX implements Serializable {

            private String lid;
            private String y35;

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getY35() {
                return y35;
            }

            public void setY35(String y35) {
                this.y35 = y35;
            }
        }
    }

    //分包合同编号
    public static class ListSubcontractBean implements Serializable {
        private int status;
        private List<DataBeanXXXXXXXX> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBeanXXXXXXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXXXXXXX> data) {
            this.data = data;
        }

        /**
         * Holds y35 as an int, while the purchase contract rows hold it as a String, and it reads
         * 0 when never set.
         */
        public static class DataBeanXXXXXXXX implements Serializable {

            private int y35;

            public int getY35() {
                return y35;
            }

            public void setY35(int y35) {
                this.y35 = y35;
            }
        }


        //未核准金额
        public static class ListUnApprovedAmountBean implements Serializable {
            /**
             * Like the status of every other section, this defaults to 0 and is not checked.
             */
            private int status;
            private List<DataBeanXXXXXXX> data;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public List<DataBeanXXXXXXX> getData() {
                return data;
            }

            public void setData(List<DataBeanXXXXXXX> data) {
                this.data = data;
            }

            /**
             * Holds y37 as an int, while the paid and approved rows hold it as a String; when
             * never set it reads 0.
             */
            public static class DataBeanXXXXXXX implements Serializable {

                private int y37;

                public int getY37() {
                    return y37;
                }

                public void setY37(int y37) {
                    this.y37 = y37;
                }
            }
        }
    }
}
