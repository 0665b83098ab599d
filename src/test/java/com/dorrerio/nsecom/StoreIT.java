/*
 * Checks the plain store servlets with the shared cookieless client, so the cart id travels as the
 * CARTID cookie and as request parameters. Each test reads stock or cart rows before and after a
 * request to see what changed. The tests expect the seeded products and stock figures, and the
 * cart test puts its stock back through cancel.
 */
package com.dorrerio.nsecom;

import static com.dorrerio.Webapp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Store jobs 1-7 through the servlets in the deployed webapp. */
class StoreIT {

    @Test
    void homeHasTheSearchForm() throws Exception {
        HttpResponse<String> page = get("home");
        assertEquals(200, page.statusCode());
        // The generated HTML uses single quotes around attribute values, and the checks match that
        // form.
        assertTrue(page.body().contains("action='searchProduct'"));
        assertTrue(page.body().contains("name='keyword'"));
    }

    @Test
    void searchListsMatchingProducts() throws Exception {
        String body = get("searchProduct?keyword=shirts").body();
        assertTrue(body.contains("2 Results for: shirts"), body);
        // Every search result links to productPage with its id, UPC, image and price.
        assertTrue(body.contains("productPage?productid=P5001&upc=ShirtUPC11111&prodImage=shirts.png&prodPrice=25.0"));
    }

    @Test
    void searchWithoutMatchOrKeywordSaysSo() throws Exception {
        // Apostrophes in the echoed keyword come out HTML-escaped as &#39;.
        assertTrue(get("searchProduct?keyword=socks").body().contains("Your search for &#39;socks&#39; didn&#39;t match any products."));
        assertTrue(get("searchProduct?keyword=").body().contains("Search keyword is not passed in the search request"));
        // A missing keyword parameter gives the same message as an empty one.
        assertTrue(get("searchProduct").body().contains("Search keyword is not passed in the search request"));
    }

    @Test
    void productPageOffersAddToCart() throws Exception {
        HttpResponse<String> page = get("productPage?productid=P2001&upc=PantsUPC11111&prodImage=pants.png&prodPrice=30.0");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("name=productid value='P2001'"));
        // %20 is decoded to a space and echoed back into the hidden prodImage field.
        assertTrue(get("productPage?productid=P2001&upc=PantsUPC11111&prodImage=blue%20pants.png&prodPrice=30.0").body()
                .contains("name=prodImage value='blue pants.png'"));
        assertTrue(page.body().contains("document.frmMain2.action='addToBag'"));
        assertTrue(page.body().contains("name = size"));
    }

    @Test
    void errorInjectedProductsAnswer500() throws Exception {
        // These two products answer 500 on their product page.
        assertEquals(500, get("productPage?productid=P3021&upc=JeansUPC33333&prodImage=jeans.png&prodPrice=59.0").statusCode());
        assertEquals(500, get("productPage?productid=P4123&upc=PantsUPC22222&prodImage=pants.png&prodPrice=35.0").statusCode());
    }

    @Test
    void addToBagShippingCheckOutAndCancel() throws Exception {
        int before = Integer.parseInt(query("select quantity from nsecom_availability where upc='JeansUPC22222'"));
        HttpResponse<String> added = get("addToBag?productid=P1002&upc=JeansUPC22222&quantity=2&price=39.99&size=4&prodImage=jeans.png");
        // The shared client stores no cookies, so the cart id is read straight from the Set-Cookie
        // header.
        String cartId = cookie(added, "CARTID");
        assertNotNull(cartId);
        assertTrue(added.body().contains("2 item added to your cart"), added.body());
        // The total shown is 2 × 39.99 = 79.98.
        assertTrue(added.body().contains("US $ 79.98"));
        assertEquals(before - 2, Integer.parseInt(query("select quantity from nsecom_availability where upc='JeansUPC22222'")));
        assertEquals("2", query("select quantity from nsecom_cart where cartid='" + cartId + "'"));
        // A request without a quantity is refused with the same message as an excess quantity.
        assertTrue(get("addToBag?productid=P1002&upc=JeansUPC22222&price=39.99&size=4&prodImage=jeans.png").body()
                .contains("Given quantity for selected item is not available in Store."));

        String shipping = get("shippingAddress?productid=P1002&upc=JeansUPC22222&size=4&color=blue&quantity=2&price=79.98&status=true&cartId=" + cartId).body();
        assertTrue(shipping.contains(cartId));
        assertTrue(shipping.contains("document.frmMain2.action='checkOut'"));

        String order = get("checkOut?country=US&cartId=" + cartId).body();
        assertTrue(order.contains("Your order has been placed.<br>Order number is "), order);
        String orderNum = query("select ordernum from nsecom_order where cartid='" + cartId + "'");
        assertTrue(order.contains("Order number is " + orderNum + "."));

        // The cancel must delete the cart rows, put the 2 items back so stock equals the starting
        // value, and redirect to home.
        HttpResponse<String> cancel = get("cancel?status=true&cartId=" + cartId + "&upc=JeansUPC22222&quantity=2");
        assertEquals(302, cancel.statusCode());
        assertTrue(cancel.headers().firstValue("Location").orElse("").endsWith("home"));
        assertEquals("0", query("select count(*) from nsecom_cart where cartid='" + cartId + "'"));
        assertEquals(before, Integer.parseInt(query("select quantity from nsecom_availability where upc='JeansUPC22222'")));
    }

    @Test
    void addToBagRefusesMoreThanAvailable() throws Exception {
        // 500 is more than the stock, so no cart is created and no cookie is set.
        HttpResponse<String> page = get("addToBag?productid=P5002&upc=ShirtUPC22222&quantity=500&price=22.5&size=4&prodImage=shirts.png");
        assertTrue(page.body().contains("Given quantity for selected item is not available in Store."));
        assertNull(cookie(page, "CARTID"));
        // The check assumes the seeded stock of 20 for this UPC, which no test changes.
        assertEquals("20", query("select quantity from nsecom_availability where upc='ShirtUPC22222'"));
    }
}
