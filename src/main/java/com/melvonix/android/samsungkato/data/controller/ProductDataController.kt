/*
 * Keeps an in-memory list of products, queries it locally, and fills it from the "data/products"
 * endpoint. loadProducts turns its optional arguments into filter clauses and passes them to
 * loadProductData, which asks for embedded related records and a fixed "code ASC" order. Each
 * response goes through processResponse, which hands the embedded product types, manuals, guides,
 * product manuals and parts to their own controllers and merges the parsed products into the
 * shared list. getProducts and getProductByUuid read only that list, so they see only what earlier
 * loads have stored.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.Guide
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.ProductType
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object ProductDataController {

    /**
     * Kept sorted by code after every insert; it is replaced rather than mutated there, so readers
     * holding the old list keep the old snapshot.
     */
    private var products: ArrayList<Product> = arrayListOf()

    /**
     * Upserts by uuid: existing entries whose uuid appears in items are dropped, items are added
     * with duplicates removed (first occurrence wins), and the result is sorted by code. For
     * example, stored [A(code 2), B(code 5)] plus items [B'(code 1), B''(same uuid)] gives [B'(1),
     * A(2)].
     */
    private fun insert(items: List<Product>) {
        products = products.filter { (items.map { each -> each.uuid }).contains(it.uuid).not() }.toMutableList().apply {
            this.addAll(
                items.distinctBy { new -> new.uuid }
            )
        }.sortedBy { it.code }.toCollection(ArrayList())
    }

    /**
     * Entries that are not objects or whose Product constructor throws are skipped after printing
     * the stack trace, so one bad record does not fail the whole page.
     */
    private fun process(jsonArray: JSONArray): List<Product> {
        return (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }.mapNotNull { jsonObj ->
            try {
                Product(jsonObj)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }

    fun getProductByUuid(uuid: UUID): Product? {
        return products.firstOrNull { it.uuid == uuid }
    }

    /**
     * Each non-null argument narrows the result in turn, so the criteria combine with AND, and
     * with no arguments the full cached list is returned.
     */
    fun getProducts(
        uuids: List<UUID>? = null,
        productType: ProductType? = null,
        country: Country? = null,
        manual: Manual? = null,
        guide: Guide? = null,
        searchText: String? = null
    ): List<Product> {
        var matchingProducts: List<Product> = products
        if (uuids != null) {
            matchingProducts = matchingProducts.filter { uuids.contains(it.uuid) }
        }
        productType?.let {
            matchingProducts = matchingProducts.filter { it.productTypeUuid == productType.uuid }
        }
        country?.let {
            // Products with no country list never match a country filter.
            matchingProducts = matchingProducts.filter { it.countriesIsoAlpha2?.contains(country.isoAlpha2) ?: false }
        }
        manual?.let {
            // Matches products linked to the manual through its productManuals entries rather than
            // through a field on the product.
            matchingProducts = matchingProducts.filter { (manual.productManuals.map { it.productUuid }).contains(it.uuid) }
        }
        guide?.let {
            matchingProducts = matchingProducts.filter { it.guideUuid == guide.uuid }
        }
        searchText?.let {
            // Case-insensitive substring match on the code's string form.
            matchingProducts = matchingProducts.filter { it.code.toString().contains(searchText, true) }
        }
        return matchingProducts
    }

    /**
     * Returns only the products parsed from this response, not the whole cached list.
     */
    fun processResponse(responseObject: JSONArray): List<Product> {
        // ProductType
        val relatedProductTypes = JSONArray()
        (0 until responseObject.length()).forEach {
            responseObject.optJSONObject(it)?.optJSONObject("product_types_by_product_type_uuid")?.let { productType ->
                relatedProductTypes.put(productType)
            }
        }
        if (relatedProductTypes.length() > 0) {
            // Product types, manuals and guides are handed to their controllers before the
            // products are inserted; product manuals and parts are handed over after insert.
            ProductTypeDataController.processResponse(relatedProductTypes)
        }

        // ProductManual -> Manuals
        val relatedManuals = JSONArray()
        (0 until responseObject.length()).forEach {
            responseObject.optJSONObject(it)?.optJSONArray("manuals_by_product_manuals")?.let { manualJsonArray ->
                (0 until manualJsonArray.length()).map { index -> relatedManuals.put(manualJsonArray.optJSONObject(index)) }
            }
        }
        if (relatedManuals.length() > 0) {
            ManualDataController.processResponse(relatedManuals)
        }

        // Guide
        val relatedGuides = JSONArray()
        (0 until responseObject.length()).forEach {
            responseObject.optJSONObject(it)?.optJSONObject("guides_by_guide_uuid")?.let { guide ->
                relatedGuides.put(guide)
            }
        }
        if (relatedGuides.length() > 0) {
            GuideDataController.processResponse(relatedGuides)
        }

        // Product
        val products = process(responseObject)
        // Merges into the shared list; the local val of the same name shadows the field only
        // inside this method.
        insert(products)

        // ProductManual
        val relatedProductManuals = JSONArray()
        (0 until responseObject.length()).forEach {
            responseObject.optJSONObject(it)?.optJSONArray("product_manuals_by_product_uuid")?.let { productManualJSONArray ->
                (0 until productManualJSONArray.length()).map { index -> relatedProductManuals.put(productManualJSONArray.optJSONObject(index)) }
            }
        }
        if (relatedProductManuals.length() > 0) {
            ProductManualDataController.processResponse(relatedProductManuals)
        }

        // Part
        val relatedParts = JSONArray()
        (0 until responseObject.length()).forEach {
            responseObject.optJSONObject(it)?.optJSONArray("parts_by_product_uuid")?.let { jsonArray ->
                (0 until jsonArray.length()).map { index -> relatedParts.put(jsonArray.optJSONObject(index)) }
            }
        }
        if (relatedParts.length() > 0) {
            PartDataController.processResponse(relatedParts)
        }
        return products
    }

    fun loadProducts(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        uuids: List<UUID>? = null,
        productType: ProductType? = null,
        country: Country? = null,
        manual: Manual? = null,
        guide: Guide? = null,
        searchText: String? = null,
        order: List<String> = listOf(),
        minNominalFilter: String? = null,
        maxNominalFilter: String? = null,
        offset: Int = 0,
        limit: Int = 1000,
        shouldShowCurrentProductsOnly:Boolean = false ,
        listener: SamsungKatoRestClient.LoadListListener<Product>
    ) {
        // Each clause is wrapped in parentheses and passed to loadResource as a separate filter
        // entry.
        var filters = (uuid?.let { arrayListOf("(uuid='$uuid')") } ?: arrayListOf()) +
            (uuids?.let { arrayListOf("(uuid in (${uuids.joinToString(",")}))") } ?: arrayListOf()) +
            (productType?.let { arrayListOf("(product_type_uuid='${productType.uuid}')") } ?: arrayListOf()) +
            (country?.let { arrayListOf("(countries_iso_alpha2 like '%${country.isoAlpha2}%')") } ?: arrayListOf())

        if (minNominalFilter != null) {
            if (maxNominalFilter != null) {
                filters = filters + arrayListOf("((nominal_capacity >= ${minNominalFilter.toDouble().toInt()}) AND (nominal_capacity <= ${maxNominalFilter.toDouble().toInt()}))")
            } else {
                filters = filters + arrayListOf("(nominal_capacity >= ${minNominalFilter.toDouble().toInt()})")
            }
        }

        filters = filters +
            (manual?.let { arrayListOf("(uuid in (${it.productManuals.map { productManual -> productManual.productUuid }.joinToString(",")}))") } ?: arrayListOf()) +
            (guide?.let { arrayListOf("(guide_uuid='${it.uuid}')") } ?: arrayListOf()) +
            (searchText?.let { arrayListOf("(code like '%${escapeFilterValue(it)}%')") } ?: arrayListOf())
        // The outdoor-hiding setting applies only when no product type is chosen or the type's
        // code is "single"; a value of 1 restricts results to indoor units.
        if (productType == null || productType.code == "single") {
            if (SettingsController.getIntValueOrDefault("should_hide_outdoor_in_single_split", 0) == 1) {
                filters = filters + arrayListOf("(location_type='${Product.LocationType.indoor}')")
            }
        }
        if (shouldShowCurrentProductsOnly) {
            filters += arrayListOf("(is_current=true)")
        }
        // Appended to every request, whatever the caller passed.
        filters += arrayListOf("(published=1)")// Product should be published
        loadProductData(
            context = context,
            cachePolicy = cachePolicy,
            filters = filters,
            order = order,
            offset = offset,
            limit = limit,
            listener = listener
        )
    }

    /**
     * Doubles backslashes first and then single quotes, so "O'k\" becomes "O''k\\"; reversing the
     * order would double the backslashes added for quotes if any were added.
     */
    private fun escapeFilterValue(value: String): String {
        return value.replace("\\", "\\\\").replace("'", "''")
    }

    private fun loadProductData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = arrayListOf(),
        filters: List<String> = arrayListOf(),
        order: List<String> = arrayListOf(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Product>
    ) {
        // Copies the caller's list and always adds the five image relations plus the five embedded
        // relations that processResponse reads.
        val allRelated = related.toMutableList().apply {
            add("files_by_image")
            add("files_by_image2")
            add("files_by_image3")
            add("files_by_image4")
            add("files_by_image5")
            addAll(
                arrayListOf(
                    "product_types_by_product_type_uuid",
                    "product_manuals_by_product_uuid",
                    "manuals_by_product_manuals",
                    "guides_by_guide_uuid",
                    "parts_by_product_uuid"
                )
            )
        }

        // Caller order keys come first; "code ASC" is the last sort key and only breaks ties.
        val allOrder = order + arrayListOf("code ASC")
        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/products",
            cachePolicy = cachePolicy,
            filters = filters,
            related = allRelated,
            order = allOrder,
            offset = offset,
            limit = limit,
            listener = object : SamsungKatoRestClient.LoadResourceArrayListener {
                override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                    // A null array, such as on error, yields an empty list while the error is
                    // still passed on.
                    val productList = resourceArray?.let { processResponse(it) } ?: arrayListOf()
                    // "next" defaults to 0; when metadata is null the count falls back to the size
                    // of this page, but when metadata exists without "count", optInt gives 0.
                    listener.onComplete(productList, metadata?.optInt("next", 0) ?: 0, metadata?.optInt("count", 0) ?: productList.size, fromCache, error)
                }
            }
        )
    }

    /**
     * Empties the cache, so getProducts and getProductByUuid return nothing until another load.
     */
    fun resetController() {
        products.clear()
    }

    /**
     * Clears both the product and the repair-product search histories.
     */
    fun clearSearchHistory(context: Context) {
        SearchCacheController.clearSearchHistory(context, SearchCacheController.HistoryType.PRODUCTS)
        SearchCacheController.clearSearchHistory(context, SearchCacheController.HistoryType.REPAIR_PRODUCTS)
    }
}
