package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Fills the list with one radio row per map entry. Each row shows the map value and reports the
 * map key.
 */
internal class MyRadioButtonLazyListContent(private val keyValueMap: Map<String, String>, private val selectedCity: MutableState<String>, private val onTextChange: (String) -> Unit, private val showBottomSheet: MutableState<Boolean>) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(
            content = `ComposableSingletons$MyTextFieldComponentKt`.`lambda-3`
        )
        // Copied into pairs so rows can be read by index, in the map's iteration order.
        val items = keyValueMap.toList()
        // With a null key, rows are identified by position, so state follows the index rather than
        // the entry.
        lazyColumn.items(
            count = items.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                val (key, value) = items[index]
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable(
                            onClick = remember(selectedCity, value, onTextChange, key, showBottomSheet) {
                                {
                                    // Order: store the shown value, report the key to the caller,
                                    // then close the sheet.
                                    selectedCity.value = value
                                    onTextChange.invoke(key)
                                    showBottomSheet.value = false
                                }
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selection matches on the displayed value, so entries with equal values show
                    // as selected together.
                    RadioButton(
                        selected = (selectedCity.value == value),
                        onClick = remember(selectedCity, value, onTextChange, key, showBottomSheet) {
                            {
                                selectedCity.value = value
                                onTextChange.invoke(key)
                                showBottomSheet.value = false
                            }
                        }
                    )
                    Text(
                        text = value,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
                Spacer(
                    modifier = Modifier.height(8.dp)
                )
            }
        )
    }
}
