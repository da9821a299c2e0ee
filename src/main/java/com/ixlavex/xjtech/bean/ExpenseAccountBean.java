/*
 * Holds one parsed expense response made of five independent sections, each wrapping an int status
 * and a list of rows. A caller reaches a value through two levels, for example
 * getExpenseTotal().getData().get(0).getY37(), after checking that the section and its list are
 * non-null. The setters store the references they are given and no method computes across
 * sections, so nothing here reconciles the rows of one section with another. Every class down to
 * the row types implements Serializable, which lets the whole tree go through Java serialization
 * as one object.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目费用日常开支(多级节点)
 */
public class ExpenseAccountBean implements Serializable {

    /**
     * expenseNonPayment : {"status":200,"data":[{"y37":" 0"}]}
     * expenseTotal : {"status":200,"data":[{"y37":"10000"}]}
     * listExpenseParticulars : {"status":200,"data":[{"y01":"001","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201001的公司名称","y05":"测试提交来源名称","y03":"01.2004","y11":">201",
     * "y12":"/","y08":"","y36":" 0","y37":" 3000"},{"y01":"002","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201001的公司名称","y05":"测试提交来源名称3","y03":"01.2004","y11":">201","y12":"/",
     * "y08":"","y36":" 0","y37":" 3000"},{"y01":"003","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201001的公司名称","y05":"测试提交来源名称3","y03":"01.2004","y11":">201","y12":"/","y08":"",
     * "y36":" 0","y37":" 3000"},{"y01":"004","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201004的公司名称","y05":"测试提交来源名称4","y03":"01.2004","y11":"SS","y12":"请假","y08":"",
     * "y36":" 2000","y37":" 1000"}]}
     * listExpenseTabulate : {"status":"200","data":[{"y06":"2","y07":" ","y03":"002","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","y02":"项目明现","y05":" ","y04":"测试行为名称","y08":" "},{"y06":"3",
     * "y07":" ","y03":"003","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","y02":"测试555","y05":" ","y04":"测试行为名称5","y08":" "},{"y06":"4","y07":" ","y03":"004","lid":
     * "130da417-89a9-41aa-a780-af2ab8822bf6","y02":"测试555","y05":" ","y04":"测试行为名称5","y08":" "}]}
     * listImg : {"status":200,"data":[]}
     */

    private ExpenseNonPaymentBean expenseNonPayment;
    /**
     * Its rows hold a single y37 string; the sample "10000" has no leading space, unlike the
     * padded values in the other sections.
     */
    private ExpenseTotalBean expenseTotal;
    /**
     * Several sample rows share the same lid, so lid alone does not pick out a row in this list;
     * y01 differs per row, 001 to 004.
     */
    private ListExpenseParticularsBean listExpenseParticulars;
    /**
     * Its rows use their own class with a field set different from the particulars rows, though
     * both carry lid and y03.
     */
    private ListExpenseTabulateBean listExpenseTabulate;
    /**
     * An empty data array, as in the sample, gives no rows; if setData is never called the list
     * stays null instead.
     */
    private ListImgBean listImg;

    public ExpenseNonPaymentBean getExpenseNonPayment() {
        return expenseNonPayment;
    }

    public void setExpenseNonPayment(ExpenseNonPaymentBean expenseNonPayment) {
        this.expenseNonPayment = expenseNonPayment;
    }

    public ExpenseTotalBean getExpenseTotal() {
        return expenseTotal;
    }

    public void setExpenseTotal(ExpenseTotalBean expenseTotal) {
        this.expenseTotal = expenseTotal;
    }

    public ListExpenseParticularsBean getListExpenseParticulars() {
        return listExpenseParticulars;
    }

    public void setListExpenseParticulars(ListExpenseParticularsBean listExpenseParticulars) {
        this.listExpenseParticulars = listExpenseParticulars;
    }

    public ListExpenseTabulateBean getListExpenseTabulate() {
        return listExpenseTabulate;
    }

    public void setListExpenseTabulate(ListExpenseTabulateBean listExpenseTabulate) {
        this.listExpenseTabulate = listExpenseTabulate;
    }

    public ListImgBean getListImg() {
        return listImg;
    }

    public void setListImg(ListImgBean listImg) {
        this.listImg = listImg;
    }

    /**
     * Builds the text by string concatenation, which calls each section's toString; a null section
     * prints as "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "ExpenseAccountBean{" +
                "expenseNonPayment=" + expenseNonPayment +
                ", expenseTotal=" + expenseTotal +
                ", listExpenseParticulars=" + listExpenseParticulars +
                ", listExpenseTabulate=" + listExpenseTabulate +
                ", listImg=" + listImg +
                '}';
    }

    /**
     * Same shape as ExpenseTotalBean, but with its own row class, so a list from one section
     * cannot be passed where the other is expected.
     */
    public static class ExpenseNonPaymentBean implements Serializable {
        /**
         * status : 200
         * data : [{"y37":" 0"}]
         */

        private int status;
        /**
         * Stays null until setData runs, and the int status reads 0 if never set, which differs
         * from the 200 in the sample.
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

        @Override
        public String toString() {
            // Rows are printed with DataBean's toString, and DataBean declares none, so each
            // appears as its class name and a hash code from Object.toString.
            return "ExpenseNonPaymentBean{" +
                    "status=" + status +
                    ", data=" + data +
                    '}';
        }

        /**
         * The sample value " 0" starts with a space, so Integer.parseInt or new BigDecimal throws
         * NumberFormatException on it unless it is trimmed first.
         */
        public static class DataBean implements Serializable {
            /**
             * y37 :  0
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

    /**
     * Its status and data behave as in ExpenseNonPaymentBean: status reads 0 and data null until
     * set.
     */
    public static class ExpenseTotalBean implements Serializable {
        /**
         * status : 200
         * data : [{"y37":"10000"}]
         */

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

        @Override
        public String toString() {
            // DataBeanX also declares no toString, so its rows print as class name plus hash code
            // here too.
            return "ExpenseTotalBean{" +
                    "status=" + status +
                    ", data=" + data +
                    '}';
        }

        /**
         * Its y37 is text, so trimming before parsing keeps it safe whether or not the value
         * arrives padded.
         */
        public static class DataBeanX implements Serializable {
            /**
             * y37 : 10000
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

    /**
     * Every row value is a String, including the padded figures in y36 and y37, so summing or
     * numeric sorting needs trimming and parsing first; as text, " 3000" sorts before "10000"
     * because a space sorts before any digit.
     */
    public static class ListExpenseParticularsBean implements Serializable {
        /**
         * status : 200
         * data : [{"y01":"001","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201001的公司名称","y05":"测试提交来源名称","y03":"01.2004","y11":">201","y12":"/","y08":"","y36":" 0","y37":" 3000"},
         * {"y01":"002","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201001的公司名称","y05":"测试提交来源名称3","y03":"01.2004","y11":">201","y12":"/","y08":"","y36":" 0","y37":" 3000"},
         * {"y01":"003","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201001的公司名称","y05":"测试提交来源名称3","y03":"01.2004","y11":">201","y12":"/","y08":"","y36":" 0","y37":" 3000"},
         * {"y01":"004","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","g04":"测试201004的公司名称","y05":"测试提交来源名称4","y03":"01.2004","y11":"SS","y12":"请假","y08":"","y36":" 2000","y37":" 1000"}]
         */

        private int status;
        /**
         * Null until setData runs; an empty list and a null list need separate checks.
         */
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

        @Override
        public String toString() {
            return "ListExpenseParticularsBean{" +
                    "status=" + status +
                    ", data=" + data +
                    '}';
        }

        /**
         * One itemised row with ten String fields; the sample's y08 is an empty string while y36
         * and y37 carry a leading space, so blank checks and number parsing both need care.
         */
        public static class DataBeanXX implements Serializable {
            /**
             * y01 : 001
             * lid : 130da417-89a9-41aa-a780-af2ab8822bf6
             * g04 : 测试201001的公司名称
             * y05 : 测试提交来源名称
             * y03 : 01.2004
             * y11 : >201
             * y12 : /
             * y08 :
             * y36 :  0
             * y37 :  3000
             */

            private String y01;
            /**
             * Repeats across the sample rows, so it cannot serve as a unique key for a row in this
             * list.
             */
            private String lid;
            private String g04;
            private String y05;
            private String y03;
            private String y11;
            private String y12;
            /**
             * An empty string and an unset field differ: "" stays "", while a field never set
             * reads null.
             */
            private String y08;
            private String y36;
            private String y37;

            public String getY01() {
                return y01;
            }

            public void setY01(String y01) {
                this.y01 = y01;
            }

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getG04() {
                return g04;
            }

            public void setG04(String g04) {
                this.g04 = g04;
            }

            public String getY05() {
                return y05;
            }

            public void setY05(String y05) {
                this.y05 = y05;
            }

            public String getY03() {
                return y03;
            }

            public void setY03(String y03) {
                this.y03 = y03;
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

            public String getY08() {
                return y08;
            }

            public void setY08(String y08) {
                this.y08 = y08;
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

            /**
             * Prints fields in alphabetical order of name rather than declaration order, each
             * value in single quotes so leading spaces such as in ' 3000' stay visible.
             */
            @Override
            public String toString() {
                return "DataBeanXX{" +
                        "g04='" + g04 + '\'' +
                        ", lid='" + lid + '\'' +
                        ", y01='" + y01 + '\'' +
                        ", y03='" + y03 + '\'' +
                        ", y05='" + y05 + '\'' +
                        ", y08='" + y08 + '\'' +
                        ", y11='" + y11 + '\'' +
                        ", y12='" + y12 + '\'' +
                        ", y36='" + y36 + '\'' +
                        ", y37='" + y37 + '\'' +
                        '}';
            }
        }
    }

    /**
     * The sample gives status as the quoted string "200" while this field is an int, so filling it
     * from such JSON relies on whatever fills it converting the string.
     */
    public static class ListExpenseTabulateBean implements Serializable {
        /**
         * status : 200
         * data : [{"y06":"2","y07":" ","y03":"002","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","y02":"项目明现","y05":" ","y04":"测试行为名称","y08":" "},
         * {"y06":"3","y07":" ","y03":"003","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","y02":"测试555","y05":" ","y04":"测试行为名称5","y08":" "},
         * {"y06":"4","y07":" ","y03":"004","lid":"130da417-89a9-41aa-a780-af2ab8822bf6","y02":"测试555","y05":" ","y04":"测试行为名称5","y08":" "}]
         */

        private int status;
        /**
         * Null until setData runs, like the data lists of the other sections.
         */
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

        @Override
        public String toString() {
            return "ListExpenseTabulateBean{" +
                    "status=" + status +
                    ", data=" + data +
                    '}';
        }

        /**
         * Seven String fields; the sample rows also carry a y08 key that this class has no field
         * for, so that value is not kept on a row.
         */
        public static class DataBeanXXX implements Serializable {
            /**
             * y06 : 2
             * y07 :
             * y03 : 002
             * lid : 130da417-89a9-41aa-a780-af2ab8822bf6
             * y02 : 项目明现
             * y05 :
             * y04 : 测试行为名称
             */

            private String y06;
            /**
             * Blank sample values here are a single space, not empty, so isEmpty() is false for
             * them; trim before testing for blank.
             */
            private String y07;
            private String y03;
            private String lid;
            private String y02;
            private String y05;
            private String y04;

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

            public String getY03() {
                return y03;
            }

            public void setY03(String y03) {
                this.y03 = y03;
            }

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getY02() {
                return y02;
            }

            public void setY02(String y02) {
                this.y02 = y02;
            }

            public String getY05() {
                return y05;
            }

            public void setY05(String y05) {
                this.y05 = y05;
            }

            public String getY04() {
                return y04;
            }

            public void setY04(String y04) {
                this.y04 = y04;
            }

            /**
             * Prints all seven fields, each in single quotes, so a value of one space shows as '
             * '.
             */
            @Override
            public String toString() {
                return "DataBeanXXX{" +
                        "lid='" + lid + '\'' +
                        ", y02='" + y02 + '\'' +
                        ", y03='" + y03 + '\'' +
                        ", y04='" + y04 + '\'' +
                        ", y05='" + y05 + '\'' +
                        ", y06='" + y06 + '\'' +
                        ", y07='" + y07 + '\'' +
                        '}';
            }
        }
    }

    /**
     * Its row class documents lid and y01 instead of sample values, and the sample data array is
     * empty.
     */
    public static class ListImgBean implements Serializable {
        /**
         * status : 200
         * data : []
         */

        private int status;
        /**
         * Null until setData runs; the empty sample array gives an empty list, not null, when set.
         */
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

        @Override
        public String toString() {
            return "ListImgBean{" +
                    "status=" + status +
                    ", data=" + data +
                    '}';
        }

        /**
         * Two String fields only, with toString below printing both.
         */
        public static class DataBeanXXXX implements Serializable {
            /**
             * lid : 附件对象_LID
             * y01 : 图片地址
             */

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

            /**
             * Quotes each value, so an empty y01 prints as '' and a null one as 'null'.
             */
            @Override
            public String toString() {
                return "DataBeanXXXX{" +
                        "lid='" + lid + '\'' +
                        ", y01='" + y01 + '\'' +
                        '}';
            }
        }
    }
}
