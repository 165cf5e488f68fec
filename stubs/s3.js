// Stand-in for the MinIO object storage, which cannot be had here: the npm package s3rver (an
// S3-compatible server) with the bucket datafileexchange, started on a loopback port, and the
// import templates of src/main/resources/excel/ uploaded to template/<file name>.
// Usage: node stubs/s3.js [port]   (default 18082)
'use strict';
const fs = require('fs');
const os = require('os');
const path = require('path');
const http = require('http');
const S3rver = require('s3rver');

const port = Number(process.argv[2] || 18082);
const bucket = 'datafileexchange';
const templates = path.join(__dirname, '..', 'src', 'main', 'resources', 'excel');

function put(name, content) {
  return new Promise((resolve, reject) => {
    const request = http.request({ host: '127.0.0.1', port, method: 'PUT', path: `/${bucket}/template/${name}`,
      headers: { 'Content-Length': content.length } }, (response) => {
      response.resume();
      response.statusCode === 200 ? resolve() : reject(new Error(`upload of ${name}: HTTP ${response.statusCode}`));
    });
    request.on('error', reject);
    request.end(content);
  });
}

(async () => {
  const server = new S3rver({ port, address: '127.0.0.1', silent: true,
    directory: fs.mkdtempSync(path.join(os.tmpdir(), 's3rver-')), configureBuckets: [{ name: bucket }] });
  await server.run();
  for (const name of fs.readdirSync(templates)) {
    await put(name, fs.readFileSync(path.join(templates, name)));
  }
  console.log(`object storage stand-in on http://127.0.0.1:${port}/${bucket}`);
})().catch((e) => {
  console.error(e);
  process.exit(1);
});
