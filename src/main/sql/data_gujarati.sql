-- Sample question data, our own plain driving-theory questions, built into
-- assets/data_gujarati.db with: sqlite3 data_gujarati.db < src/main/sql/data_gujarati.sql
-- One table per language code (english, hindi, gujarati); the same id is the same question.
-- img names a drawable (sign_*) for sign questions, '' for text questions.
-- type sets the answer line of a text question: 1 = ans, 2 = "opt_1, opt_2",
-- 3 = "opt_3 (opt_1, opt_2)". user 'null' means unanswered; tfs 1 correct, 2 wrong, 0 none.
BEGIN;

DROP TABLE IF EXISTS android_metadata;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

DROP TABLE IF EXISTS english;
CREATE TABLE english (id INTEGER PRIMARY KEY, que TEXT, opt_1 TEXT, opt_2 TEXT, opt_3 TEXT, ans TEXT, img TEXT NOT NULL DEFAULT '', user TEXT DEFAULT 'null', tfs INTEGER DEFAULT 0, type INTEGER);
INSERT INTO english (id, type, img, que, opt_1, opt_2, opt_3, ans) VALUES
(1, 1, '', 'On which side of the road should you drive in India?', 'Left side', 'Right side', 'Middle of the road', 'Left side'),
(2, 1, '', 'What should you do near a school where children are about?', 'Keep your normal speed', 'Drive slowly and be ready to stop', 'Sound the horn and speed up', 'Drive slowly and be ready to stop'),
(3, 1, '', 'People are walking over a zebra crossing. You should:', 'Sound the horn to hurry them', 'Drive around them', 'Stop and let them cross', 'Stop and let them cross'),
(4, 1, '', 'Who must wear a helmet on a motorcycle?', 'Both the rider and the pillion rider', 'Only the rider', 'Nobody inside the city', 'Both the rider and the pillion rider'),
(5, 2, '', 'From which side may you overtake a vehicle ahead?', 'From the right side', 'only when the road ahead is clear', 'From the left side', 'From the right side'),
(6, 1, '', 'How long is a learner licence valid?', 'One month', 'Six months', 'Ten years', 'Six months'),
(7, 1, '', 'What does a red traffic light mean?', 'Stop', 'Go', 'Slow down', 'Stop'),
(8, 1, '', 'What does an amber (yellow) traffic light mean?', 'Speed up', 'Turn left', 'Stop if you can do so safely', 'Stop if you can do so safely'),
(9, 3, '', 'Where is overtaking not allowed?', 'On a bend', 'On a narrow bridge', 'In both these places', 'In both these places'),
(10, 1, '', 'An ambulance with its siren on comes from behind. You should:', 'Race ahead of it', 'Give way to it', 'Block its path', 'Give way to it'),
(11, 1, '', 'Using a mobile phone while driving is:', 'Not allowed', 'Allowed at low speed', 'Allowed on highways', 'Not allowed'),
(12, 1, '', 'Driving after drinking alcohol is:', 'Allowed at night', 'Allowed for short trips', 'An offence', 'An offence'),
(13, 3, '', 'Which papers should you carry while driving?', 'Driving licence', 'Registration certificate', 'Both of these', 'Both of these'),
(14, 1, '', 'Before turning right you should:', 'Turn suddenly', 'Give the right turn signal in time', 'Switch off the lights', 'Give the right turn signal in time'),
(15, 1, '', 'While driving on a learner licence you must:', 'Show an "L" sign on the vehicle', 'Drive only at night', 'Follow no special rule', 'Show an "L" sign on the vehicle'),
(16, 1, '', 'Who should wear a seat belt in a car?', 'Only the driver', 'Nobody inside the city', 'Everyone in the car', 'Everyone in the car'),
(17, 1, 'sign_stop', 'What does this sign mean?', 'Stop', 'No entry', 'No parking', 'Stop'),
(18, 1, 'sign_no_entry', 'What does this sign mean?', 'Stop', 'No entry', 'School ahead', 'No entry'),
(19, 1, 'sign_school', 'What does this sign mean?', 'Hospital ahead', 'No parking', 'School ahead', 'School ahead'),
(20, 1, 'sign_no_parking', 'What does this sign mean?', 'No entry', 'No parking', 'Stop', 'No parking');

DROP TABLE IF EXISTS hindi;
CREATE TABLE hindi (id INTEGER PRIMARY KEY, que TEXT, opt_1 TEXT, opt_2 TEXT, opt_3 TEXT, ans TEXT, img TEXT NOT NULL DEFAULT '', user TEXT DEFAULT 'null', tfs INTEGER DEFAULT 0, type INTEGER);
INSERT INTO hindi (id, type, img, que, opt_1, opt_2, opt_3, ans) VALUES
(1, 1, '', 'भारत में सड़क के किस ओर गाड़ी चलानी चाहिए?', 'बाईं ओर', 'दाईं ओर', 'सड़क के बीच में', 'बाईं ओर'),
(2, 1, '', 'स्कूल के पास, जहाँ बच्चे हों, आपको क्या करना चाहिए?', 'सामान्य गति से चलें', 'धीरे चलें और रुकने को तैयार रहें', 'हॉर्न बजाकर गति बढ़ाएँ', 'धीरे चलें और रुकने को तैयार रहें'),
(3, 1, '', 'ज़ेब्रा क्रॉसिंग पर लोग सड़क पार कर रहे हैं। आपको:', 'हॉर्न बजाकर उन्हें जल्दी हटाना चाहिए', 'उनके बगल से निकल जाना चाहिए', 'रुककर उन्हें पार करने देना चाहिए', 'रुककर उन्हें पार करने देना चाहिए'),
(4, 1, '', 'मोटरसाइकिल पर हेलमेट किसे पहनना चाहिए?', 'चालक और पीछे बैठे व्यक्ति दोनों को', 'केवल चालक को', 'शहर में किसी को नहीं', 'चालक और पीछे बैठे व्यक्ति दोनों को'),
(5, 2, '', 'आगे की गाड़ी से किस ओर से आगे निकलना चाहिए?', 'दाईं ओर से', 'केवल तब जब आगे सड़क साफ़ हो', 'बाईं ओर से', 'दाईं ओर से'),
(6, 1, '', 'लर्नर लाइसेंस कितने समय तक वैध रहता है?', 'एक महीना', 'छह महीने', 'दस साल', 'छह महीने'),
(7, 1, '', 'लाल बत्ती का अर्थ क्या है?', 'रुकें', 'चलें', 'धीमे चलें', 'रुकें'),
(8, 1, '', 'पीली बत्ती का अर्थ क्या है?', 'गति बढ़ाएँ', 'बाएँ मुड़ें', 'सुरक्षित रूप से रुक सकें तो रुकें', 'सुरक्षित रूप से रुक सकें तो रुकें'),
(9, 3, '', 'आगे निकलना (ओवरटेक) कहाँ मना है?', 'मोड़ पर', 'सँकरे पुल पर', 'इन दोनों जगहों पर', 'इन दोनों जगहों पर'),
(10, 1, '', 'सायरन बजाती एम्बुलेंस पीछे से आए तो आपको:', 'उससे आगे निकलना चाहिए', 'उसे रास्ता देना चाहिए', 'उसका रास्ता रोकना चाहिए', 'उसे रास्ता देना चाहिए'),
(11, 1, '', 'गाड़ी चलाते समय मोबाइल फ़ोन का उपयोग:', 'मना है', 'कम गति पर ठीक है', 'हाईवे पर ठीक है', 'मना है'),
(12, 1, '', 'शराब पीकर गाड़ी चलाना:', 'रात में ठीक है', 'छोटी दूरी के लिए ठीक है', 'अपराध है', 'अपराध है'),
(13, 3, '', 'गाड़ी चलाते समय कौन-से कागज़ साथ रखने चाहिए?', 'ड्राइविंग लाइसेंस', 'रजिस्ट्रेशन सर्टिफिकेट', 'ये दोनों', 'ये दोनों'),
(14, 1, '', 'दाईं ओर मुड़ने से पहले आपको:', 'अचानक मुड़ जाना चाहिए', 'समय पर दाएँ मुड़ने का संकेत देना चाहिए', 'बत्तियाँ बंद कर देनी चाहिए', 'समय पर दाएँ मुड़ने का संकेत देना चाहिए'),
(15, 1, '', 'लर्नर लाइसेंस पर गाड़ी चलाते समय:', 'गाड़ी पर "L" का चिह्न लगाएँ', 'केवल रात में चलाएँ', 'कोई विशेष नियम नहीं है', 'गाड़ी पर "L" का चिह्न लगाएँ'),
(16, 1, '', 'कार में सीट बेल्ट किसे पहननी चाहिए?', 'केवल चालक को', 'शहर में किसी को नहीं', 'कार में बैठे सभी लोगों को', 'कार में बैठे सभी लोगों को'),
(17, 1, 'sign_stop', 'यह चिह्न क्या दर्शाता है?', 'रुकें', 'प्रवेश निषेध', 'पार्किंग निषेध', 'रुकें'),
(18, 1, 'sign_no_entry', 'यह चिह्न क्या दर्शाता है?', 'रुकें', 'प्रवेश निषेध', 'आगे स्कूल है', 'प्रवेश निषेध'),
(19, 1, 'sign_school', 'यह चिह्न क्या दर्शाता है?', 'आगे अस्पताल है', 'पार्किंग निषेध', 'आगे स्कूल है', 'आगे स्कूल है'),
(20, 1, 'sign_no_parking', 'यह चिह्न क्या दर्शाता है?', 'प्रवेश निषेध', 'पार्किंग निषेध', 'रुकें', 'पार्किंग निषेध');

DROP TABLE IF EXISTS gujarati;
CREATE TABLE gujarati (id INTEGER PRIMARY KEY, que TEXT, opt_1 TEXT, opt_2 TEXT, opt_3 TEXT, ans TEXT, img TEXT NOT NULL DEFAULT '', user TEXT DEFAULT 'null', tfs INTEGER DEFAULT 0, type INTEGER);
INSERT INTO gujarati (id, type, img, que, opt_1, opt_2, opt_3, ans) VALUES
(1, 1, '', 'ભારતમાં રસ્તાની કઈ બાજુએ વાહન ચલાવવું જોઈએ?', 'ડાબી બાજુ', 'જમણી બાજુ', 'રસ્તાની વચ્ચે', 'ડાબી બાજુ'),
(2, 1, '', 'શાળા પાસે, જ્યાં બાળકો હોય, ત્યાં તમારે શું કરવું જોઈએ?', 'સામાન્ય ઝડપે ચલાવો', 'ધીમે ચલાવો અને રોકાવા તૈયાર રહો', 'હોર્ન વગાડી ઝડપ વધારો', 'ધીમે ચલાવો અને રોકાવા તૈયાર રહો'),
(3, 1, '', 'ઝીબ્રા ક્રોસિંગ પર લોકો રસ્તો ઓળંગી રહ્યા છે. તમારે:', 'હોર્ન વગાડી તેમને ઉતાવળ કરાવવી', 'તેમની બાજુમાંથી નીકળી જવું', 'ઊભા રહી તેમને ઓળંગવા દેવા', 'ઊભા રહી તેમને ઓળંગવા દેવા'),
(4, 1, '', 'મોટરસાયકલ પર હેલ્મેટ કોણે પહેરવું જોઈએ?', 'ચાલક અને પાછળ બેસનાર બંનેએ', 'માત્ર ચાલકે', 'શહેરમાં કોઈએ નહીં', 'ચાલક અને પાછળ બેસનાર બંનેએ'),
(5, 2, '', 'આગળના વાહનને કઈ બાજુથી ઓવરટેક કરવું જોઈએ?', 'જમણી બાજુથી', 'ફક્ત આગળ રસ્તો સાફ હોય ત્યારે', 'ડાબી બાજુથી', 'જમણી બાજુથી'),
(6, 1, '', 'લર્નર લાઇસન્સ કેટલા સમય માટે માન્ય છે?', 'એક મહિનો', 'છ મહિના', 'દસ વર્ષ', 'છ મહિના'),
(7, 1, '', 'લાલ લાઇટનો અર્થ શું છે?', 'ઊભા રહો', 'આગળ વધો', 'ધીમા પડો', 'ઊભા રહો'),
(8, 1, '', 'પીળી લાઇટનો અર્થ શું છે?', 'ઝડપ વધારો', 'ડાબે વળો', 'સલામત રીતે રોકાઈ શકો તો રોકાઓ', 'સલામત રીતે રોકાઈ શકો તો રોકાઓ'),
(9, 3, '', 'ઓવરટેક કરવાની મનાઈ ક્યાં છે?', 'વળાંક પર', 'સાંકડા પુલ પર', 'આ બંને જગ્યાએ', 'આ બંને જગ્યાએ'),
(10, 1, '', 'સાયરન વગાડતી એમ્બ્યુલન્સ પાછળથી આવે તો તમારે:', 'તેનાથી આગળ નીકળવું', 'તેને રસ્તો આપવો', 'તેનો રસ્તો રોકવો', 'તેને રસ્તો આપવો'),
(11, 1, '', 'વાહન ચલાવતી વખતે મોબાઇલ ફોનનો ઉપયોગ:', 'મનાઈ છે', 'ધીમી ઝડપે ચાલે', 'હાઇવે પર ચાલે', 'મનાઈ છે'),
(12, 1, '', 'દારૂ પીને વાહન ચલાવવું:', 'રાત્રે ચાલે', 'ટૂંકા અંતર માટે ચાલે', 'ગુનો છે', 'ગુનો છે'),
(13, 3, '', 'વાહન ચલાવતી વખતે કયા કાગળો સાથે રાખવા જોઈએ?', 'ડ્રાઇવિંગ લાઇસન્સ', 'રજિસ્ટ્રેશન સર્ટિફિકેટ', 'આ બંને', 'આ બંને'),
(14, 1, '', 'જમણે વળતાં પહેલાં તમારે:', 'અચાનક વળી જવું', 'સમયસર જમણે વળવાનો સંકેત આપવો', 'લાઇટ બંધ કરવી', 'સમયસર જમણે વળવાનો સંકેત આપવો'),
(15, 1, '', 'લર્નર લાઇસન્સ પર વાહન ચલાવતી વખતે:', 'વાહન પર "L" નું ચિહ્ન લગાવો', 'માત્ર રાત્રે ચલાવો', 'કોઈ ખાસ નિયમ નથી', 'વાહન પર "L" નું ચિહ્ન લગાવો'),
(16, 1, '', 'કારમાં સીટ બેલ્ટ કોણે પહેરવો જોઈએ?', 'માત્ર ચાલકે', 'શહેરમાં કોઈએ નહીં', 'કારમાં બેઠેલા બધાએ', 'કારમાં બેઠેલા બધાએ'),
(17, 1, 'sign_stop', 'આ ચિહ્નનો અર્થ શું છે?', 'ઊભા રહો', 'પ્રવેશ બંધ', 'પાર્કિંગ બંધ', 'ઊભા રહો'),
(18, 1, 'sign_no_entry', 'આ ચિહ્નનો અર્થ શું છે?', 'ઊભા રહો', 'પ્રવેશ બંધ', 'આગળ શાળા છે', 'પ્રવેશ બંધ'),
(19, 1, 'sign_school', 'આ ચિહ્નનો અર્થ શું છે?', 'આગળ હોસ્પિટલ છે', 'પાર્કિંગ બંધ', 'આગળ શાળા છે', 'આગળ શાળા છે'),
(20, 1, 'sign_no_parking', 'આ ચિહ્નનો અર્થ શું છે?', 'પ્રવેશ બંધ', 'પાર્કિંગ બંધ', 'ઊભા રહો', 'પાર્કિંગ બંધ');

COMMIT;
