// Stand-in for the Xsolla inventory's items (not served).
package com.xsolla.android.inventory.entity.response;

public class InventoryResponse {
    public static class Item {
        private final String sku;

        public Item(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
