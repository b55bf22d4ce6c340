// Stand-in for the vivo union SDK: what is paid, for which order.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    final String productName, productPrice, vivoSignature, transNo;

    /**
     * In this stub, productDes, appId and uid are accepted but dropped, whereas the vivo SDK's pay
     * info keeps them.
     */
    public VivoPayInfo(String productName, String productDes, String productPrice, String vivoSignature,
                       String appId, String transNo, String uid) {
        this.productName = productName;
        this.productPrice = productPrice;
        this.vivoSignature = vivoSignature;
        this.transNo = transNo;
    }
}
