package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * Reply of a registration: the login fields, plus the new user's voucher pack (reduction).
 */
public class RegisterCommonData extends LoginEnterPriseBean {

    /**
     * Only a getter is shown, so the field stays null unless the reply carries a pack.
     */
    private ReductionBean reduction;

    public ReductionBean getReduction() {
        return reduction;
    }

    /**
     * The pack: its total value and the vouchers "满 mount_price 减 cut_price".
     */
    public static class ReductionBean {
        /**
         * Held as an int, while VoucherBean's prices are strings.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * A voucher takes cut_price off an order of at least mount_price. For example, 100 and
             * 20 make an order of 120 cost 100.
             */
            private int mount_price;
            private int cut_price;

            public int getMount_price() {
                return mount_price;
            }

            public int getCut_price() {
                return cut_price;
            }
        }
    }
}
