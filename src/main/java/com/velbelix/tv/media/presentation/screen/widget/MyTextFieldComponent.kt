/*
 * Provides the form widgets a screen composes: a free-text field, a date field backed by the
 * platform date dialog, a pick-one field backed by a bottom sheet of radio buttons, and a masked
 * password field. Each widget keeps its own shown text in remembered state and passes every change
 * to the caller through a callback, so the caller keeps the saved value while these composables
 * only display it. The date and choice fields are disabled text fields that open their pickers on
 * tap. All fields share the same outlined, rounded styling, and dates go in and out as
 * year-month-day strings.
 */
package com.velbelix.tv.media.presentation.screen.widget

import android.widget.DatePicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velbelix.media.R
import java.util.Calendar
import java.util.Locale

/**
 * Single-line free-text field that copies each keystroke into local state and forwards it to
 * onTextChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyTextFieldComponent(
    labelValue: String,
    textFieldValue: String? = "",
    icon: ImageVector,
    isEnabled: Boolean = true,
    onTextChange: (String) -> Unit,
) {
    // remember has no key, so textFieldValue is read only on first composition, and a different
    // value passed later does not replace what is shown. A null textFieldValue starts the field
    // empty.
    val textValue = remember { mutableStateOf(textFieldValue ?: "") }

    // Local state drives what is drawn, so the field shows the new text whatever the caller does
    // with the callback.
    OutlinedTextField(
        value = textValue.value,
        onValueChange = {
            textValue.value = it
            onTextChange(it)
        },
        modifier = Modifier.fillMaxWidth(), // Fill available width
        enabled = isEnabled,
        label = { Text(labelValue) },
        leadingIcon = {
            Icon(
                imageVector = icon,
                contentDescription = "profile",
            )
        },
        keyboardOptions = KeyboardOptions.Default,
        singleLine = true,
        shape = MaterialTheme.shapes.extraLarge, // Make input box curvy
        colors = OutlinedTextFieldDefaults.colors( // Set text and border colors
            focusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
            unfocusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
            focusedLabelColor = MaterialTheme.colorScheme.onBackground,
            cursorColor = MaterialTheme.colorScheme.onBackground,
            focusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
            unfocusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
            disabledContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
            focusedLeadingIconColor = MaterialTheme.colorScheme.onBackground,
            focusedTextColor = MaterialTheme.colorScheme.onBackground,
            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
            // Adjust other colors as needed
        )
    )
}

/**
 * Shows the platform date dialog as a side effect and puts nothing into the layout. It acts only
 * while its caller keeps it in composition.
 */
@Composable
fun DatePickerDialog(
    defaultDate:String?,
    onDateSelected: (String) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The platform dialog needs the current Context to attach to.
    val mContext = LocalContext.current

    // defaultDate must hold at least three dash-separated numbers, year first: "2010-03-05"
    // becomes (2010, 2, 5). Fewer than three parts, or a part that is not a number, throws while
    // composing. Parts after the third are ignored.
    val (mYear, mMonth, mDay) = defaultDate?.let { dateString ->
        val dateParts = dateString.split("-")
        // The month is lowered by one because the platform dialog and Calendar count months from
        // zero.
        Triple(dateParts[0].toInt(), dateParts[1].toInt() - 1, dateParts[2].toInt())
    } ?: run {
        val calendar = Calendar.getInstance()
        // With no defaultDate, the dialog opens twelve years before today with the same month and
        // day. Calendar.add moves 29 February to 28 February when the target year is not a leap
        // year.
        calendar.add(Calendar.YEAR, -12) // Set to current year minus 12
        Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }
    // The callback turns the zero-based month back into 1-based and zero-pads with ASCII digits
    // whatever the locale, so (2010, 2, 5) is reported as "2010-03-05", the same shape this
    // function parses.
    val mDatePickerDialog = android.app.DatePickerDialog(
        mContext,
        { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            onDateSelected(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth))
        }, mYear, mMonth, mDay
    )

    // Keyed on Unit, the effect runs once each time this composable enters composition. Later
    // recompositions construct a new dialog object that is never shown, and only the first
    // instance is displayed.
    LaunchedEffect(Unit) {
        mDatePickerDialog.show()
        // The dismiss listener is set right after show() and is the only route back to
        // onDismissRequest. MyDatePickerComponent uses it to clear showDatePicker, which removes
        // this composable. The next tap then enters composition afresh and the effect shows a new
        // dialog.
        mDatePickerDialog.setOnDismissListener {
            onDismissRequest()
        }
    }
}

/**
 * Read-only date field that opens DatePickerDialog on tap and reports each picked date through
 * onDateChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyDatePickerComponent(
    labelValue: String,
    icon: ImageVector,
    defaultDate: String? = null, // Preselected date as yyyy-MM-dd
    onDateChange: (String) -> Unit
) {
    // Controls whether DatePickerDialog is in composition. A tap on the field sets it, and only
    // the dialog's dismiss listener clears it.
    var showDatePicker by remember { mutableStateOf(false) }
    // Holds the shown text. It starts from defaultDate and afterwards changes only through a
    // picked date, where the picker opens again.
    val selectedDate = remember { mutableStateOf(defaultDate ?: "") }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field is disabled and onValueChange is empty, so no typing reaches it and its text
        // comes only from selectedDate. The tap is handled by the clickable modifier, and the
        // disabled colors below are set to match the enabled look.
        OutlinedTextField(
            value = selectedDate.value,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showDatePicker = true }, // Open the date picker
            enabled = false,
            label = { Text(labelValue) },
            placeholder = { Text("YYYY-MM-DD") }, // Placeholder shown when empty
            leadingIcon = { Icon(imageVector = icon, contentDescription = "calendar") },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            singleLine = true,
            shape = MaterialTheme.shapes.extraLarge, // Make input box curvy
            colors = OutlinedTextFieldDefaults.colors( // Set text and border colors
                focusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
                unfocusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
                focusedLabelColor = MaterialTheme.colorScheme.onBackground,
                cursorColor = MaterialTheme.colorScheme.onBackground,
                focusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
                unfocusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
                disabledBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
                disabledTextColor = MaterialTheme.colorScheme.onBackground,
                focusedLeadingIconColor = MaterialTheme.colorScheme.onBackground,
                focusedTextColor = MaterialTheme.colorScheme.onBackground,
                unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                disabledTrailingIconColor = MaterialTheme.colorScheme.onBackground,
                disabledLeadingIconColor = MaterialTheme.colorScheme.onBackground,
                // Adjust other colors as needed
            ),
        )
        // Show DatePickerDialog when showDatePicker is true
        if (showDatePicker) {
            // Reopening starts the dialog on the last picked date, so a pick of "2010-03-05"
            // reopens on 5 March 2010. Before any pick, the empty selectedDate falls back to
            // defaultDate, and if that is also null the dialog uses today minus twelve years.
            DatePickerDialog(
                defaultDate = selectedDate.value.ifEmpty { defaultDate },
                onDateSelected = { date ->
                    // Update your state or handle the selected date here
                    selectedDate.value= date // Update selectedDate state with selected date
                    onDateChange(date)
                },
                onDismissRequest = {
                    // Handle any cleanup or other actions when dialog is dismissed
                    showDatePicker = false
                }
            )
        }
    }
}


/**
 * Renders a (month, year) pair as year/month with the month zero-padded to two digits: (3, 2024)
 * gives "2024/03" and (11, 2024) gives "2024/11". A null pair gives an empty string.
 */
private fun formatDate(date: Pair<Int, Int>?): String {
    // Destructuring takes the first element as month and the second as year, so the Pair must be
    // built in that order.
    return date?.let { (month, year) ->
        val monthStr = month.toString().padStart(2, '0')
        "$year/$monthStr"
    } ?: ""
}

/**
 * Pick-one field that shows the display value of the chosen map entry but reports the entry's key,
 * not its value, to onTextChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyRadioButtonComponent(
    labelValue: String,
    textFieldValue: String? = "",
    icon: ImageVector,
    keyValueMap: Map<String, String>,
    defaultKey: String? = null,
    onTextChange: (String) -> Unit,
) {
    // Sheet visibility: a tap on the field sets it, and picking an option or dismissing the sheet
    // clears it.
    val showBottomSheet = remember { mutableStateOf(false) }
    // The initial text is the value mapped to defaultKey. If defaultKey is null or has no entry,
    // it falls back to textFieldValue, then to empty. Because remember has no key, this is read
    // only once.
    val selectedValue = remember {
        mutableStateOf(
            keyValueMap[defaultKey] ?: textFieldValue ?: ""
        )
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same disabled, tap-to-open arrangement as the date field. The placeholder shows
        // only while selectedValue is empty.
        OutlinedTextField(
            value = selectedValue.value,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showBottomSheet.value = true }, // Open Bottom Sheet
            enabled = false,
            label = { Text(labelValue) },
            placeholder = { Text("Select") }, // Placeholder shown when empty
            leadingIcon = { Icon(imageVector = icon, contentDescription = "profile") },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            singleLine = true,
            shape = MaterialTheme.shapes.extraLarge, // Make input box curvy
            colors = OutlinedTextFieldDefaults.colors( // Set text and border colors
                focusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
                unfocusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
                focusedLabelColor = MaterialTheme.colorScheme.onBackground,
                cursorColor = MaterialTheme.colorScheme.onBackground,
                focusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
                unfocusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
                disabledTextColor = MaterialTheme.colorScheme.onBackground,
                focusedLeadingIconColor = MaterialTheme.colorScheme.onBackground,
                focusedTextColor = MaterialTheme.colorScheme.onBackground,
                unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                disabledTrailingIconColor = MaterialTheme.colorScheme.onBackground,
                disabledBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
                disabledLeadingIconColor = MaterialTheme.colorScheme.onBackground,
                // Adjust other colors as needed
            ),
        )

        // Show the Bottom Sheet if `showBottomSheet` is `true`
        if (showBottomSheet.value) {
            // Dismissing the sheet only hides it, leaving the selection unchanged and sending no
            // callback.
            ModalBottomSheet(
                onDismissRequest = { showBottomSheet.value = false }
            ) {
                // Rows follow keyValueMap's iteration order, which toList keeps.
                LazyColumn(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // One radio option per map entry; picking one closes the sheet
                    items(keyValueMap.toList()) { (key, value) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Selection is matched by display value. If two keys share a value,
                            // both rows show as selected, and picking either stores the same text
                            // while reporting its own key.
                            RadioButton(
                                selected = selectedValue.value == value,
                                onClick = {
                                    selectedValue.value = value
                                    onTextChange(key)
                                    showBottomSheet.value = false
                                }
                            )
                            // The label has no click handler, so only the radio button changes the
                            // choice.
                            Text(text = value)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Masked password field with a trailing button that switches between masked and plain text. Every
 * change goes to onTextChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordTextFieldComponent(
    labelValue: String,
    icon: ImageVector,
    onTextChange: (String) -> Unit,
) {
    // Starts empty on each fresh composition, since there is no parameter to preset the password.
    val password = remember { mutableStateOf("") }
    // Starts masked. The trailing icon's value is either a drawable resource id or a vector, so a
    // type check on it picks the icon composable. An Int, which happens only in the visible case,
    // goes to PasswordVisibilityIconContent, and anything else draws the Close vector.
    val isPasswordVisible = remember { mutableStateOf(false) }

    // visualTransformation changes only how the text is drawn. password.value and every value sent
    // to onTextChange are always the plain, unmasked text.
    OutlinedTextField(
        value = password.value,
        onValueChange = {
            password.value = it
            onTextChange(it)
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(labelValue) },
        leadingIcon = { Icon(imageVector = icon, contentDescription = "profile") },
        trailingIcon = {
            val image = if (isPasswordVisible.value) R.drawable.ic_hide else Icons.Outlined.Close
            val description = if (isPasswordVisible.value) "Show Password" else "Hide Password"

            IconButton(onClick = { isPasswordVisible.value = !isPasswordVisible.value }) {
                // Tapping toggles isPasswordVisible, which switches visualTransformation below
                // between masked and plain text, and the icon between ic_hide and Close.
                if (image is Int) PasswordVisibilityIconContent(description)()
                else Icon(imageVector = Icons.Outlined.Close, contentDescription = description)
            }
        },
        visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true,
        shape = MaterialTheme.shapes.extraLarge, // Make input box curvy
        colors = OutlinedTextFieldDefaults.colors( // Set text and border colors
            focusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
            unfocusedBorderColor = MaterialTheme.colorScheme.onTertiaryContainer,
            focusedLabelColor = MaterialTheme.colorScheme.onBackground,
            cursorColor = MaterialTheme.colorScheme.onBackground,
            focusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
            unfocusedContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
            disabledContainerColor = MaterialTheme.colorScheme.onTertiaryContainer,
            focusedLeadingIconColor = MaterialTheme.colorScheme.onBackground,
            focusedTextColor = MaterialTheme.colorScheme.onBackground,
            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
            // Adjust other colors as needed
        )
    )
}
