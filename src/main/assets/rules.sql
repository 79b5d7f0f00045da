-- Source of rules.db, the junk rule database that RuleDatabase copies and reads by column position.
-- Rebuild: python3 -c "import sqlite3; c = sqlite3.connect('rules.db'); c.executescript(open('rules.sql').read()); c.commit()"
-- cache: junk folders of installed apps. path: "@1/x", "@2/x", "@3/x" = Android/data/<package>/cache/x,
--   files/x, x; else a folder under each storage root. type 0 = plain path, else a "/<<<regex" segment
--   stands for the matching entries. advise 1 = selected for cleaning.
CREATE TABLE cache (_id INTEGER PRIMARY KEY, package TEXT NOT NULL, name TEXT NOT NULL,
  category TEXT NOT NULL, path TEXT NOT NULL, type INTEGER NOT NULL, advise INTEGER NOT NULL);
INSERT INTO cache VALUES (1, 'com.whatsapp', 'WhatsApp', 'Sent images', '/WhatsApp/Media/WhatsApp Images/Sent', 0, 0);
INSERT INTO cache VALUES (2, 'com.whatsapp', 'WhatsApp', 'Backups', '/WhatsApp/Databases/<<<msgstore-.*\.db\.crypt.*', 1, 0);
INSERT INTO cache VALUES (3, 'com.facebook.katana', 'Facebook', 'Image cache', '@1/images', 0, 1);
INSERT INTO cache VALUES (4, 'com.google.android.youtube', 'YouTube', 'Video cache', '@1/exo', 0, 1);
INSERT INTO cache VALUES (5, 'com.spotify.music', 'Spotify', 'Logs', '@2/logs', 0, 1);
-- app: folders that apps leave behind. path (under each storage root) may hold a "/<<<regex" segment
--   or a ">>>regex>>>" pair; packages are joined with '+'; name is the app's label.
CREATE TABLE app (_id INTEGER PRIMARY KEY, path TEXT NOT NULL, packages TEXT NOT NULL, name TEXT NOT NULL);
INSERT INTO app VALUES (1, '/tencent/MicroMsg', 'com.tencent.mm', 'WeChat');
INSERT INTO app VALUES (2, '/UCDownloads', 'com.UCMobile.intl', 'UC Browser');
INSERT INTO app VALUES (3, '/Telegram', 'org.telegram.messenger', 'Telegram');
INSERT INTO app VALUES (4, '/viber/media', 'com.viber.voip', 'Viber');
-- apkpath: folders (under each storage root) whose *.apk files are obsolete installers. They lie in
--   Android/data, which MediaStore does not index, so the MediaStore stage does not list them again.
CREATE TABLE apkpath (path TEXT NOT NULL);
INSERT INTO apkpath VALUES ('/Android/data/com.android.bluetooth/files');
INSERT INTO apkpath VALUES ('/Android/data/com.UCMobile.intl/files/UCDownloads/apk');
