// Stand-in for the platform apps (mysql, redis, dictionary, terminal, terminalModel, canData,
// vehicle, vehicleModel) that the service calls through its invoke client. They cannot be had
// here. Plain Node.js http: POST /{appId}/method/{method} with a JSON body answers InnerResult JSON
// ({status, message, data}) from an in-memory store loaded from a seed file.
// Usage: node stubs/server.js [port] [seed.json]   (defaults: 18081, stubs/data.json)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const port = Number(process.argv[2] || 18081);
const store = JSON.parse(fs.readFileSync(process.argv[3] || path.join(__dirname, 'data.json'), 'utf8'));
store.vehicleModels = store.vehicleModels || [];
store.vehicles = store.vehicles || [];
store.terminals = store.terminals || [];
const redis = {};

const given = (value) => value !== undefined && value !== null && value !== '';
// rows whose named fields equal the request's given values
const matching = (rows, req, fields) => rows.filter((row) => fields.every((f) => !given(req[f]) || row[f] === req[f]));
const nextId = (rows, key) => rows.reduce((max, row) => Math.max(max, row[key] || 0), 0) + 1;
const orgName = (orgId) => (store.orgs.find((org) => org.id === orgId) || {}).name;
const terminalModel = (id) => store.terminalModels.find((model) => model.id === id) || {};
const vehicleModel = (id) => store.vehicleModels.find((model) => model.id === id) || {};
const terminalById = (id) => store.terminals.find((t) => given(id) && t.terminalId === id);
const hash = (key) => (redis[key] = redis[key] || {});

function terminalRow(t) {
  const model = terminalModel(t.terminalModelId);
  return { ...t, terminalModelName: model.terminalModel, securityChipModelName: model.securityChipModel, orgName: orgName(t.orgId) };
}

function vehicleRow(v) {
  const model = vehicleModel(v.vehicleModelId);
  return { ...v, vehicleModelName: model.vehicleModel, energyType: model.energyType, emissionStandard: model.emissionStandard,
    did: (terminalById(v.terminalId) || {}).did, orgName: orgName(v.orgId) };
}

function bindCheck(field, value) {
  const t = store.terminals.find((row) => row[field] === value);
  return t ? { did: t.did, flag: t.bindFlag === 1 } : null;
}

function listCan(req) {
  let frames = (store.canFrames[req.did] || []).filter((frame) =>
    (!given(req.startTime) || frame.time >= req.startTime) && (!given(req.endTime) || frame.time <= req.endTime));
  frames.sort((a, b) => (a.rowKey < b.rowKey ? -1 : 1));
  if (req.desc !== false) frames.reverse();
  if (given(req.startRowKey)) {
    const start = frames.findIndex((frame) => frame.rowKey === req.startRowKey);
    frames = frames.slice(start + 1);
  }
  return frames.slice(0, req.pageSize || frames.length).map((frame) => {
    const row = { rowKey: frame.rowKey };
    for (const column of req.showColumns || []) row[column] = frame[column] === undefined ? null : String(frame[column]);
    return row;
  });
}

const apps = {
  mysql: {
    batchAddVehicleModel: (models) => {
      for (const model of models) store.vehicleModels.push({ ...model, id: nextId(store.vehicleModels, 'id') });
      return models.length;
    },
    batchAddVehicle: (req) => {
      for (const vehicle of req.vehicles) {
        store.vehicles.push({ ...vehicle, id: nextId(store.vehicles, 'id') });
        const bound = terminalById(vehicle.terminalId);
        if (bound) bound.bindFlag = 1;
      }
      return req.vehicles.length;
    },
    batchAddTerminal: (req) => {
      for (const t of req.terminals) store.terminals.push({ ...t, terminalId: nextId(store.terminals, 'terminalId'), bindFlag: 0 });
      return req.terminals.length;
    },
    exportVehicle: (req) => matching(store.vehicles, req, ['orgId', 'vin', 'lpn', 'vehicleModelId']).map(vehicleRow),
    exportTerminal: (req) => matching(store.terminals, req, ['orgId', 'did']).map(terminalRow),
    exportVehicleLastLocation: (req) => matching(store.vehicles, req, ['orgId', 'vin']).map(vehicleRow)
      .filter((v) => store.lastLocations[v.vin]).map((v) => ({ ...v, ...store.lastLocations[v.vin] })),
  },
  redis: {
    get: (req) => (given(redis[req.key]) ? redis[req.key] : null),
    set: (req) => { redis[req.key] = req.value; return 'OK'; },
    del: (req) => { for (const key of req.keys) delete redis[key]; return req.keys.length; },
    incr: (req) => (redis[req.key] = Number(redis[req.key] || 0) + Number(req.increment || 1)),
    hget: (req) => (given(hash(req.key)[req.field]) ? hash(req.key)[req.field] : null),
    hset: (req) => { hash(req.key)[req.field] = req.value; return 1; },
    expire: (req) => (redis[req.key] ? 1 : 0),
  },
  dictionary: {
    dictionaryList: (req) => store.dictionary[req.typeCode] || [],
  },
  terminal: {
    getByTerminalNo: (req) => (given(req.did) ? matching(store.terminals, req, ['did'])[0] || null : null),
    getByChipId: (req) => (given(req.securityChipId) ? matching(store.terminals, req, ['securityChipId'])[0] || null : null),
    checkSim: (req) => bindCheck('simCard', req.sim),
    checkImei: (req) => bindCheck('imei', req.imei),
  },
  terminalModel: {
    getById: (req) => store.terminalModels.find((model) => model.id === req.id) || null,
    getByModel: (req) => store.terminalModels.find((model) => model.terminalModel === req.terminalModel) || null,
  },
  canData: {
    listCan,
  },
  vehicle: {
    checkVin: (req) => store.vehicles.filter((v) => v.vin === req.vin).length,
    getByVin: (req) => store.vehicles.filter((v) => v.vin === req.vin).map(vehicleRow)[0] || null,
  },
  vehicleModel: {
    getById: (req) => store.vehicleModels.find((model) => model.id === req.id) || null,
    listCategoryTree: () => store.categoryTree,
  },
};

function answer(response, status, message, data) {
  response.writeHead(200, { 'Content-Type': 'application/json;charset=UTF-8' });
  response.end(JSON.stringify({ status, message, data }));
}

http.createServer((request, response) => {
  let body = '';
  request.setEncoding('utf8');
  request.on('data', (chunk) => { body += chunk; });
  request.on('end', () => {
    const match = /^\/([^/]+)\/method\/([^/?]+)$/.exec(request.url);
    const handler = match && request.method === 'POST' && apps[match[1]] && apps[match[1]][match[2]];
    if (!handler) {
      answer(response, 404, `unknown app method ${request.method} ${request.url}`, null);
      return;
    }
    try {
      const data = handler(body ? JSON.parse(body) : {});
      answer(response, 0, 'success', data === undefined ? null : data);
    } catch (e) {
      answer(response, 500, String(e), null);
    }
  });
}).listen(port, '127.0.0.1', () => console.log(`platform apps stand-in on http://127.0.0.1:${port}`));
